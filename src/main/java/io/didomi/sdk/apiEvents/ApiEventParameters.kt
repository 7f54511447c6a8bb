package io.didomi.sdk.apiEvents

/** Parameters of the consent asked event. */
data class ConsentAskedApiEventParameters(
    val purposeIds: Set<String>,
    val legIntPurposeIds: Set<String>,
    val vendorIds: Set<String>,
    val vendorLegIntIds: Set<String>,
    val view: String
)

/** Parameters of the consent given event: the new status and the one before. */
data class ConsentGivenApiEventParameters(
    val purposeIds: ConsentStatus,
    val legIntPurposeIds: ConsentStatus,
    val previousPurposeIds: ConsentStatus,
    val previousLegIntPurposeIds: ConsentStatus,
    val vendorIds: ConsentStatus,
    val vendorLegIntIds: ConsentStatus,
    val previousVendorIds: ConsentStatus,
    val previousVendorLegIntIds: ConsentStatus,
    val view: String?
) {
    data class ConsentStatus(val disabled: Set<String>, val enabled: Set<String>)
}
