/*
 * Persists a ConsentToken under one SharedPreferences key as JSON that holds only ids and epoch
 * milliseconds. Loading looks each id up again in the vendor repository. An id the repository no
 * longer knows is dropped, so a loaded token can hold fewer entries than the one saved.
 */
package h0

import android.content.SharedPreferences
import com.google.gson.Gson
import io.didomi.sdk.ConsentToken
import vendors.VendorRepository
import java.util.Date

/** Saves the user's status as JSON in SharedPreferences, by IDs that are resolved again on load. */
class ConsentTokenStore(private val preferences: SharedPreferences) {
    /**
     * Each list holds four sets in a fixed order: enabled, disabled, legitimate enabled,
     * legitimate disabled. load reads them back by index 0 to 3, so save and load must keep the
     * same order.
     */
    private class Saved(
        val purposes: List<Set<String>>,
        val vendors: List<Set<String>>,
        val created: Long?,
        val updated: Long?,
        val lastSync: Long?
    )

    fun save(token: ConsentToken) {
        val saved = Saved(
            listOf(token.enabledPurposes.keys, token.disabledPurposes.keys, token.enabledLegitimatePurposes.keys, token.disabledLegitimatePurposes.keys),
            listOf(token.enabledVendors.keys, token.disabledVendors.keys, token.enabledLegitimateVendors.keys, token.disabledLegitimateVendors.keys),
            token.created?.time, token.updated?.time, token.lastSyncDate?.time
        )
        /**
         * apply() writes to disk in the background; later reads of these preferences see the value
         * at once.
         */
        preferences.edit().putString(KEY, Gson().toJson(saved)).apply()
    }

    /** The saved status, or an empty one when nothing is saved. */
    fun load(vendorRepository: VendorRepository): ConsentToken {
        val saved = preferences.getString(KEY, null)?.let { Gson().fromJson(it, Saved::class.java) } ?: return ConsentToken()
        val p = saved.purposes.map { ids -> ids.mapNotNull { vendorRepository.getPurpose(it) }.associateByTo(LinkedHashMap()) { it.id } }
        // Lookups keep the saved set order because each map is a LinkedHashMap.
        val v = saved.vendors.map { ids -> ids.mapNotNull { vendorRepository.getVendor(it) }.associateByTo(LinkedHashMap()) { it.id } }
        return ConsentToken(p[0], p[1], p[2], p[3], v[0], v[1], v[2], v[3],
            saved.created?.let { Date(it) }, saved.updated?.let { Date(it) }, saved.lastSync?.let { Date(it) })
    }

    fun clear() = preferences.edit().remove(KEY).apply()

    companion object {
        const val KEY = "consent_sdk_token"
    }
}
