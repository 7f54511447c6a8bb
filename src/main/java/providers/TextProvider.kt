package providers

import io.didomi.sdk.LocaleManager
import settings.SettingsRepository

/** The configuration's texts by key, in the selected language. */
class TextProvider(settingsRepository: SettingsRepository, private val localeManager: LocaleManager) {
    private val texts = settingsRepository.getConfiguration().texts

    /** All translations of the key. */
    fun getText(key: String): Map<String, String> = texts[key] ?: emptyMap()

    /** The key's text in the selected language, or the key itself when there is none. */
    fun getTranslatedText(key: String): String = localeManager.translate(texts[key]) ?: key

    /** Selects a language; true when it changed. */
    fun selectLanguage(languageCode: String) = localeManager.select(languageCode)

    fun translate(texts: Map<String, String>?): String = localeManager.translate(texts) ?: ""
}
