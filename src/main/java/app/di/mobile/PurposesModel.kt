@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.di.mobile

import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.LocaleManager
import io.didomi.sdk.apiEvents.ApiEventsQueue
import io.didomi.sdk.events.EventDispatcher
import providers.SettingsStore
import providers.TextProvider
import resources.ResourceLoader
import settings.SettingsRepository
import storage.StorageManager
import ui.UiProvider

/** What the purposes screens show and do. */
class PurposesModel(
    internal val apiEvents: ApiEventsQueue,
    val settingsRepository: SettingsRepository,
    val resourceLoader: ResourceLoader,
    val apiConfiguration: ApiConfiguration,
    val dispatcher: EventDispatcher,
    val textProvider: TextProvider,
    val settingsStore: SettingsStore,
    val storageManager: StorageManager,
    val uiProvider: UiProvider,
    val localeManager: LocaleManager
)
