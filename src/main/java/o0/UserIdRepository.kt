package o0

import android.content.SharedPreferences
import java.util.UUID

/** The SDK's own user ID: a UUID kept in SharedPreferences until it is forgotten. */
class UserIdRepository(private val preferences: SharedPreferences) {
    /** The user ID, created on first use. */
    @Synchronized
    fun getUserId(): String = preferences.getString(KEY, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    /** Forgets the user ID. */
    fun clearUserId() = preferences.edit().remove(KEY).apply()

    companion object {
        private const val KEY = "consent_sdk_user_id"
    }
}
