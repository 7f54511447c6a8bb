package l0

import android.content.SharedPreferences
import h0.ConsentTokenStore
import vendors.VendorRepository

/** Writes the consent parameters that other SDKs read from the default SharedPreferences. */
class ConsentParametersManager(private val vendorRepository: VendorRepository, private val store: ConsentTokenStore) {

    /** Writes whether consent is required (IABTCF_gdprApplies). */
    fun writeGdprApplies(preferences: SharedPreferences, consentRequired: Boolean) {
        preferences.edit().putInt("IABTCF_gdprApplies", if (consentRequired) 1 else 0).apply()
    }

    /** The purpose and vendor consent and legitimate interest strings of the saved status. */
    fun writeConsentStrings(preferences: SharedPreferences) {
        val token = store.load(vendorRepository)
        preferences.edit()
            .putString("IABTCF_PurposeConsents", bits(token.enabledPurposes.values.map { it.iabId }))
            .putString("IABTCF_PurposeLegitimateInterests", bits(token.enabledLegitimatePurposes.values.map { it.iabId }))
            .putString("IABTCF_VendorConsents", bits(token.enabledVendors.values.map { it.iabId }))
            .putString("IABTCF_VendorLegitimateInterests", bits(token.enabledLegitimateVendors.values.map { it.iabId }))
            .apply()
    }

    companion object {
        /** '1' at the position of each IAB ID (from 1), '0' elsewhere. */
        @JvmStatic
        fun bits(iabIds: Collection<String?>): String {
            val ids = iabIds.mapNotNull { it?.toIntOrNull() }.toSet()
            return (1..(ids.maxOrNull() ?: 0)).joinToString("") { if (it in ids) "1" else "0" }
        }

    }
}
