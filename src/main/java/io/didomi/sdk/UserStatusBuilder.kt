/*
 * Reads the consent token once and turns it into the host-facing status: four enabled/disabled
 * pairs, the user ID, and the token's dates as UTC timestamp strings.
 */
package io.didomi.sdk

import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.models.UserStatus
import storage.StorageManager
import t.ConsentTokenIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Builds the UserStatus that the host app reads from the saved status. */
class UserStatusBuilder(private val storageManager: StorageManager, private val userIdRepository: o0.UserIdRepository) {
    /** The user's status as the host app reads it. */
    fun build(): UserStatus {
        val token = storageManager.getConsentToken()
        // Enabled purposes come from the storage manager and every other list from the token; a
        // null created or updated date stays null.
        return UserStatus(
            ConsentStatus(storageManager.getEnabledPurposeIds(), ConsentTokenIds.disabledPurposeIds(token)),
            ConsentStatus(ConsentTokenIds.enabledLegitimatePurposeIds(token), ConsentTokenIds.disabledLegitimatePurposeIds(token)),
            ConsentStatus(ConsentTokenIds.enabledVendorIds(token), ConsentTokenIds.disabledVendorIds(token)),
            ConsentStatus(ConsentTokenIds.enabledLegitimateVendorIds(token), ConsentTokenIds.disabledLegitimateVendorIds(token)),
            userIdRepository.getUserId(),
            token.created?.let(::iso),
            token.updated?.let(::iso)
        )
    }

    /**
     * A new formatter on each call keeps instances unshared. The UTC zone makes the literal Z
     * true, so a Date at epoch 0 gives 1970-01-01T00:00:00.000Z, and Locale.US keeps the digits
     * ASCII.
     */
    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
