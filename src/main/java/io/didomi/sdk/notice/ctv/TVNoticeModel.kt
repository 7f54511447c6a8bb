package io.didomi.sdk.notice.ctv

import providers.TextProvider
import settings.SettingsRepository

/** The app's privacy policy as the TV notice shows it. */
class TVNoticeModel(val settingsRepository: SettingsRepository, val textProvider: TextProvider)
