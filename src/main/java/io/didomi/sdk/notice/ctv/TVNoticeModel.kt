package io.didomi.sdk.notice.ctv

import providers.TextProvider
import settings.SettingsRepository

/** The app's privacy policy as the TV notice shows it. */
class TVNoticeModel(private val settingsRepository: SettingsRepository, private val textProvider: TextProvider) {
    val privacyPolicyUrl get() = settingsRepository.getConfiguration().app.privacyPolicyURL

    /** The configuration's "privacy_policy" text in the selected language, else fallback. */
    fun privacyPolicyText(fallback: String) = textProvider.translate(textProvider.getText("privacy_policy")).ifEmpty { fallback }
}
