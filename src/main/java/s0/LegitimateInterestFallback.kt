package s0

import io.didomi.sdk.Vendor

/** The legitimate interest status of a vendor that has none saved. */
object LegitimateInterestFallback {
    /** True unless the vendor is one of the given ones and has legitimate interest purposes to object to. */
    @JvmStatic
    fun getStatus(vendors: Set<Vendor>, vendorId: String) = vendors.none { it.id == vendorId && it.legIntPurposeIds.isNotEmpty() }
}
