package io.didomi.sdk

import settings.SettingsRepository
import java.util.Locale

/** The enabled languages and the selected one, which picks a text from a {language: text} map. */
class LocaleManager(settingsRepository: SettingsRepository) {
    private val languages = settingsRepository.getConfiguration().languages
    private val enabled = languages.enabled.ifEmpty { listOf(languages.default) }
    private var selectedLanguage: String = Locale.getDefault().language.takeIf { it in enabled } ?: languages.default

    /** Selects the language; false when it is not enabled or already selected. */
    fun select(languageCode: String): Boolean {
        if (languageCode !in enabled) {
            Log.w("Language $languageCode is not enabled in the configuration")
            return false
        }
        if (languageCode == selectedLanguage) return false
        selectedLanguage = languageCode
        return true
    }

    fun translate(texts: Map<String, String>?): String? =
        texts?.let { it[selectedLanguage] ?: it[languages.default] ?: it.values.firstOrNull() }
}
