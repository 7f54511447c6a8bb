package io.didomi.sdk.models

/** The user's saved choices as the host app reads them. */
data class UserStatus(
    val purposes: ConsentStatus,
    val legitimateInterestPurposes: ConsentStatus,
    val vendors: ConsentStatus,
    val legitimateInterestVendors: ConsentStatus,
    val userId: String,
    val created: String?,
    val updated: String?
)
