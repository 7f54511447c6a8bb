package io.didomi.sdk

import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.models.UserStatus
import storage.StorageManager
import t.a_2 as ids
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Builds the UserStatus that the host app reads from the saved status. */
class e0_2(private val storageManager: StorageManager, private val userIdRepository: o0.d_2) {
    fun b(): UserStatus {
        val token = storageManager.b()
        return UserStatus(
            ConsentStatus(storageManager.c(), ids.d(token)),
            ConsentStatus(ids.f(token), ids.b(token)),
            ConsentStatus(ids.i(token), ids.e(token)),
            ConsentStatus(ids.g(token), ids.c(token)),
            userIdRepository.b(),
            token.created?.let(::iso),
            token.updated?.let(::iso)
        )
    }

    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
