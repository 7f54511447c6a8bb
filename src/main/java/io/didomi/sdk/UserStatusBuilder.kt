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
    fun b(): UserStatus {
        val token = storageManager.b()
        return UserStatus(
            ConsentStatus(storageManager.c(), ConsentTokenIds.d(token)),
            ConsentStatus(ConsentTokenIds.f(token), ConsentTokenIds.b(token)),
            ConsentStatus(ConsentTokenIds.i(token), ConsentTokenIds.e(token)),
            ConsentStatus(ConsentTokenIds.g(token), ConsentTokenIds.c(token)),
            userIdRepository.b(),
            token.created?.let(::iso),
            token.updated?.let(::iso)
        )
    }

    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
