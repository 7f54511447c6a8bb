package io.didomi.sdk

import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.models.UserStatus
import storage.StorageManager
import t.a_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Builds the UserStatus that the host app reads from the saved status. */
class e0_2(private val storageManager: StorageManager, private val userIdRepository: o0.d_2) {
    /** The user's status as the host app reads it. */
    fun b(): UserStatus {
        val token = storageManager.b()
        return UserStatus(
            ConsentStatus(storageManager.c(), a_2.d(token)),
            ConsentStatus(a_2.f(token), a_2.b(token)),
            ConsentStatus(a_2.i(token), a_2.e(token)),
            ConsentStatus(a_2.g(token), a_2.c(token)),
            userIdRepository.b(),
            token.created?.let(::iso),
            token.updated?.let(::iso)
        )
    }

    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
