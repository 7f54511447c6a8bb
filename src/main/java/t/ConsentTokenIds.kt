package t

import io.didomi.sdk.ConsentToken

/** The ID sets of a saved status. */
object ConsentTokenIds {
    /** The enabled purpose IDs. */
    @JvmStatic fun enabledPurposeIds(token: ConsentToken): Set<String> = token.enabledPurposes.keys.toSet()
    /** The disabled purpose IDs. */
    @JvmStatic fun disabledPurposeIds(token: ConsentToken): Set<String> = token.disabledPurposes.keys.toSet()
    /** The enabled legitimate interest purpose IDs. */
    @JvmStatic fun enabledLegitimatePurposeIds(token: ConsentToken): Set<String> = token.enabledLegitimatePurposes.keys.toSet()
    /** The disabled legitimate interest purpose IDs. */
    @JvmStatic fun disabledLegitimatePurposeIds(token: ConsentToken): Set<String> = token.disabledLegitimatePurposes.keys.toSet()
    /** The enabled vendor IDs. */
    @JvmStatic fun enabledVendorIds(token: ConsentToken): Set<String> = token.enabledVendors.keys.toSet()
    /** The disabled vendor IDs. */
    @JvmStatic fun disabledVendorIds(token: ConsentToken): Set<String> = token.disabledVendors.keys.toSet()
    /** The enabled legitimate interest vendor IDs. */
    @JvmStatic fun enabledLegitimateVendorIds(token: ConsentToken): Set<String> = token.enabledLegitimateVendors.keys.toSet()
    /** The disabled legitimate interest vendor IDs. */
    @JvmStatic fun disabledLegitimateVendorIds(token: ConsentToken): Set<String> = token.disabledLegitimateVendors.keys.toSet()
}
