package app.di.mobile

import io.didomi.sdk.events.EventDispatcher
import providers.TextProvider
import settings.SettingsRepository

/** The special purposes and features shown as additional data processing. */
class AdditionalDataProcessingModel(
    val settingsRepository: SettingsRepository,
    val dispatcher: EventDispatcher,
    val textProvider: TextProvider
) {
    val items get() = settingsRepository.getConfiguration().run { specialPurposes + features }
}
