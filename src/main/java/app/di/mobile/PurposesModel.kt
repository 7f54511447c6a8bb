/*
 * Builds the rows of the purposes screens and applies the user's choices to the settings store.
 * Rows come from the configuration (app name and logo, categories, special purposes, features) and
 * from the vendor repository's required purposes, and each switch state is read from
 * settingsStore. Each change writes enabled flags into settingsStore.purposes, dispatches the
 * matching click event and queues a purpose-changed API event. save and saveAll dispatch their
 * event first and then call the store's save.
 */
package app.di.mobile

import app.model.items.AdditionalDataProcessingItem
import app.model.items.BulkActionItem
import app.model.items.CategoryItem
import app.model.items.FooterItem
import app.model.items.HeaderItem
import app.model.items.PreferencesItem
import app.model.items.PurposeItem
import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.LocaleManager
import io.didomi.sdk.Purpose
import io.didomi.sdk.apiEvents.ApiEventsQueue
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.purpose.common.model.PurposeCategory
import providers.SettingsStore
import providers.TextProvider
import resources.ResourceLoader
import settings.SettingsRepository
import storage.StorageManager
import ui.UiProvider

/** What the purposes screens show and do. */
class PurposesModel(
    val apiEvents: ApiEventsQueue,
    val settingsRepository: SettingsRepository,
    val resourceLoader: ResourceLoader,
    val apiConfiguration: ApiConfiguration,
    val dispatcher: EventDispatcher,
    val textProvider: TextProvider,
    val settingsStore: SettingsStore,
    val storageManager: StorageManager,
    val uiProvider: UiProvider,
    val localeManager: LocaleManager
) {
    /**
     * Both are getters, so each access reads the configuration and the required purposes again,
     * and items() reads purposes several times.
     */
    private val configuration get() = settingsRepository.getConfiguration()
    private val purposes get() = k.SdkComponent.getInstance().vendorRepository.get().getRequiredPurposes()

    /**
     * Order is header, bulk switch, categories that have at least one required purpose,
     * uncategorized purposes, the additional row when any special purpose or feature exists, then
     * the footer. For example, purpose a in category c1, purpose b with no category, an empty
     * category c2 and no special purposes or features give header, bulk, c1, b, footer. The bulk
     * switch is on only when every purpose is enabled, and also when there are none, since all()
     * of an empty list is true.
     */
    fun items(): List<PreferencesItem> = listOf(
        HeaderItem(configuration.app.name, apiConfiguration.getDrawableId(configuration.app.logo)),
        BulkActionItem(purposes.all(settingsStore::isEnabled))
    ) + configuration.preferences.categories.filter { purposesOf(it).isNotEmpty() }.map {
        CategoryItem(it, textProvider.translate(it.name), purposesOf(it).all(settingsStore::isEnabled))
    } + purposeItems(null) + listOfNotNull(
        AdditionalDataProcessingItem.takeIf { configuration.specialPurposes.isNotEmpty() || configuration.features.isNotEmpty() },
        FooterItem
    )

    /** The purposes of the category, or those of none. */
    fun purposeItems(category: PurposeCategory?) = purposesOf(category).map { PurposeItem(it, settingsStore.isEnabled(it)) }

    /**
     * Matches on category id; with null it picks purposes whose category, or its id, is null. A
     * purpose whose category is not among the configuration's categories shows in no row of
     * items().
     */
    private fun purposesOf(category: PurposeCategory?) = purposes.filter { it.category?.id == category?.id }

    fun setPurpose(purpose: Purpose, enabled: Boolean) = choose(listOf(purpose), enabled,
        if (enabled) PreferencesClickPurposeAgreeEvent(purpose.id) else PreferencesClickPurposeDisagreeEvent(purpose.id))

    fun setCategory(category: PurposeCategory, enabled: Boolean) = choose(purposesOf(category), enabled,
        if (enabled) PreferencesClickCategoryAgreeEvent(category.id) else PreferencesClickCategoryDisagreeEvent(category.id))

    fun setAll(enabled: Boolean) = choose(purposes, enabled,
        if (enabled) PreferencesClickAgreeToAllPurposesEvent() else PreferencesClickDisagreeToAllPurposesEvent())

    /**
     * Each flag overwrites any earlier choice for that id. The event and the API event are still
     * sent when items is empty, as for a category with no purposes.
     */
    private fun choose(items: Collection<Purpose>, enabled: Boolean, event: Event) {
        items.forEach { settingsStore.purposes[it.id] = enabled }
        dispatcher.triggerEvent(event)
        apiEvents.trackUiActionPurposeChanged()
    }

    fun reset() {
        // Clears the stored choice of every purpose, not only those shown, and queues no API
        // event, unlike choose.
        settingsStore.purposes.clear()
        dispatcher.triggerEvent(PreferencesClickResetAllPurposesEvent())
    }

    fun save() {
        dispatcher.triggerEvent(PreferencesClickSaveChoicesEvent())
        // The event goes out before the store saves.
        settingsStore.save()
    }

    fun saveAll(enabled: Boolean) {
        dispatcher.triggerEvent(if (enabled) PreferencesClickAgreeToAllEvent() else PreferencesClickDisagreeToAllEvent())
        // The event matches enabled and goes out before the store saves with that value.
        settingsStore.save(enabled)
    }
}
