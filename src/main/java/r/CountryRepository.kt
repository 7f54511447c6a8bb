package r

import io.didomi.sdk.DidomiInitializeParameters

/** The user's country, as the host app gave it. */
class CountryRepository(private val parameters: DidomiInitializeParameters) {
    /** The country code from the initialize parameters, or null. */
    fun getCountryCode(): String? = parameters.countryCode?.uppercase()

    /** Whether the country is one where consent is required (EU, EEA and UK). */
    fun isCountryRequiringConsent() = getCountryCode() in CONSENT_COUNTRIES

    companion object {
        private val CONSENT_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "UK"
        )
    }
}
