/*
 * Carries the data of one user sync. Gson skips transient fields by default, so the two @Transient
 * fields are left out of the JSON.
 */
package io.didomi.sdk.user.sync.model

import io.didomi.sdk.models.ConsentStatus
import o0.OrganizationUser
import settings.Configuration
import java.util.Date

/** What a user sync sends: the device, the organization user and the saved status. */
class UserSyncModel(
    @Transient val sync: Configuration.Sync,
    @Transient val lastSyncDate: Date?,
    val sdkVersion: String,
    val appPackage: String,
    val organizationId: String?,
    val userAgent: String,
    val platform: String,
    val apiKey: String,
    val userId: String,
    val created: Date?,
    val updated: Date?,
    val purposes: ConsentStatus,
    val legIntPurposes: ConsentStatus,
    val vendors: ConsentStatus,
    val legIntVendors: ConsentStatus,
    val purposeConsents: String,
    val vendorConsents: String
) {
    /**
     * Stays null unless a caller sets it after construction.
     */
    var organizationUser: OrganizationUser? = null
}
