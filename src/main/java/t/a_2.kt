package t

import io.didomi.sdk.ConsentToken

/** The ID sets of a saved status. */
object a_2 {
    @JvmStatic fun h(token: ConsentToken): Set<String> = token.enabledPurposes.keys.toSet()
    @JvmStatic fun d(token: ConsentToken): Set<String> = token.disabledPurposes.keys.toSet()
    @JvmStatic fun f(token: ConsentToken): Set<String> = token.enabledLegitimatePurposes.keys.toSet()
    @JvmStatic fun b(token: ConsentToken): Set<String> = token.disabledLegitimatePurposes.keys.toSet()
    @JvmStatic fun i(token: ConsentToken): Set<String> = token.enabledVendors.keys.toSet()
    @JvmStatic fun e(token: ConsentToken): Set<String> = token.disabledVendors.keys.toSet()
    @JvmStatic fun g(token: ConsentToken): Set<String> = token.enabledLegitimateVendors.keys.toSet()
    @JvmStatic fun c(token: ConsentToken): Set<String> = token.disabledLegitimateVendors.keys.toSet()
}
