/*
 * Mirrors the configuration JSON that SettingsRepository parses with Gson. Every constructor
 * parameter, here and in the nested classes, has a default, so Kotlin emits a no-argument
 * constructor and keys missing from the file keep these defaults.
 */
package settings

import io.didomi.sdk.CustomPurpose
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** The configuration file, as Gson reads it. */
class Configuration(
    val app: App = App(),
    val notice: Notice = Notice(),
    val preferences: Preferences = Preferences(),
    val sync: Sync = Sync(),
    val languages: Languages = Languages(),
    val texts: Map<String, Map<String, String>> = emptyMap(),
    val purposes: List<Purpose> = emptyList(),
    val customPurposes: List<CustomPurpose> = emptyList(),
    val essentialPurposes: List<String> = emptyList(),
    val vendors: List<Vendor> = emptyList(),
    val specialPurposes: List<Purpose> = emptyList(),
    val features: List<Purpose> = emptyList()
) {
    /**
     * SettingsRepository.isLegitimateInterestEnabled returns legitimateInterest as it is.
     */
    class App(
        val name: String = "",
        val privacyPolicyURL: String = "",
        val logo: String? = null,
        val consentRequiredEverywhere: Boolean = false,
        val consentRequiredWhenCountryUnknown: Boolean = true,
        val legitimateInterest: Boolean = true
    )

    /**
     * StorageManager.shouldAskAgain multiplies daysBeforeShowingAgain by a day in milliseconds, so
     * 2 gives 172,800,000 ms. At the default 0, consent is due again as soon as any time has
     * passed since it was last asked.
     */
    class Notice(
        val enabled: Boolean = true,
        val position: String = "popup",
        val daysBeforeShowingAgain: Int = 0,
        val text: Map<String, String> = emptyMap()
    )

    class Preferences(
        val showWithNotice: Boolean = false,
        val categories: List<PurposeCategory> = emptyList()
    )

    /** frequency: seconds between two syncs at initialization. */
    class Sync(val enabled: Boolean = false, val frequency: Long = 86400)

    class Languages(val enabled: List<String> = emptyList(), val default: String = "en")
}
