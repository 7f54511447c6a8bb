package h

/** A status change given as ID sets. */
class UserStatusParameters(
    val enabledPurposeIds: Set<String>?,
    val disabledPurposeIds: Set<String>?,
    val enabledLegitimatePurposeIds: Set<String>?,
    val disabledLegitimatePurposeIds: Set<String>?,
    val enabledVendorIds: Set<String>?,
    val disabledVendorIds: Set<String>?,
    val enabledLegitimateVendorIds: Set<String>?,
    val disabledLegitimateVendorIds: Set<String>?,
    val createEvents: Boolean,
    val source: String
)
