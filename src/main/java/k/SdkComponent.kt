/*
 * Holds the SDK's object graph. Each dependency is a lazy provider from single(): it is created on
 * its first get() and reused afterwards, and providers reach their own dependencies through get()
 * calls inside their lambdas. create() must run before getInstance(). The facade's inject fills
 * its fields and so builds most of the graph at once, while each fragment inject hands over the
 * one model that screen needs.
 */
package k

import android.content.Context
import android.preference.PreferenceManager
import app.callbacks.ConnectivityHelper
import app.di.mobile.AdditionalDataProcessingDetailFragment
import app.di.mobile.AdditionalDataProcessingDetailFragmentMembersInjector
import app.di.mobile.AdditionalDataProcessingModelFactory
import app.di.mobile.PurposeCategoryFragment
import app.di.mobile.PurposeCategoryFragmentMembersInjector
import app.di.mobile.PurposeDetailFragment
import app.di.mobile.PurposeDetailFragmentMembersInjector
import app.di.mobile.PurposesFragment
import app.di.mobile.PurposesFragmentMembersInjector
import app.di.mobile.PurposesModel
import app.di.mobile.PurposesModelFactory
import app.di.tv.TVNoticePrivacyFragment
import app.di.tv.TVNoticePrivacyFragmentMembersInjector
import dagger.internal.DoubleCheck
import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.DidomiMembersInjector
import io.didomi.sdk.LocaleManager
import io.didomi.sdk.TVVendorIabFragment
import io.didomi.sdk.TVVendorPrivacyFragment
import io.didomi.sdk.TVVendorPrivacyFragmentMembersInjector
import io.didomi.sdk.TVVendorsFragment
import io.didomi.sdk.TVVendorsFragmentMembersInjector
import io.didomi.sdk.VendorIabFragmentMembersInjector
import io.didomi.sdk.VendorsListModelFactory
import io.didomi.sdk.UserStatusBuilder
import io.didomi.sdk.apiEvents.ApiEventsQueue
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.notice.ctv.TVNoticeModel
import io.didomi.sdk.remote.HttpRequestSender
import kotlinx.coroutines.Dispatchers
import models.ApiEventsFactory
import providers.SettingsStore
import providers.TextProvider
import resources.ResourceLoader
import settings.SettingsRepository
import storage.StorageManager
import tvvendors.VendorIabModel
import ui.UiProvider
import vendors.VendorRepository
import javax.inject.Provider

/** Builds every object of the SDK once, and hands them to the facade and the screens. */
class SdkComponent private constructor(
    context: Context,
    internal val dispatcher: EventDispatcher,
    private val organizationUserRepository: o0.OrganizationUserRepository,
    private val parameters: DidomiInitializeParameters
) {
    /**
     * Nothing runs at construction: create runs on the first get(), and DoubleCheck caches its
     * result so every later get() returns the same object.
     */
    private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider<T>(dagger.internal.Provider { create() })

    /**
     * Wraps the dispatcher already given, for the factories that take providers.
     */
    private val dispatcherProvider = Provider { dispatcher }
    @Suppress("DEPRECATION")
    internal val preferences = single { PreferenceManager.getDefaultSharedPreferences(context) }
    /**
     * Built from the context and the init parameters; its isTv() chooses between the TV screens
     * and the phone screens.
     */
    internal val apiConfiguration = single { ApiConfiguration(context, parameters) }
    internal val httpRequestSender = single { HttpRequestSender(apiConfiguration.get()) }
    internal val resourceLoader = single { ResourceLoader(apiConfiguration.get(), httpRequestSender.get()) }
    private val remoteConfiguration = single { io.didomi.sdk.remote.RemoteConfigurationLoader(apiConfiguration.get(), resourceLoader.get(), parameters) }
    /**
     * Gets the remote loader, whose load() returns null when configuration syncing is turned off.
     */
    internal val settingsRepository = single { SettingsRepository(context, parameters, remoteConfiguration.get()) }
    internal val localeManager = single { LocaleManager(settingsRepository.get()) }
    internal val textProvider = single { TextProvider(settingsRepository.get(), localeManager.get()) }
    internal val vendorRepository = single { VendorRepository(settingsRepository.get(), textProvider.get()) }
    /**
     * One token store, shared by the consent parameters, the storage manager and the facade.
     */
    private val store = single { h0.ConsentTokenStore(preferences.get()) }
    private val consentParameters = single { l0.ConsentParametersManager(vendorRepository.get(), store.get()) }
    internal val storageManager = single {
        StorageManager(vendorRepository.get(), store.get(), settingsRepository.get(), consentParameters.get(), preferences.get())
    }
    private val userIds = single { o0.UserIdRepository(preferences.get()) }
    private val country = single { r.CountryRepository(parameters) }
    private val connectivityHelper = single { ConnectivityHelper(context) }
    internal val apiEvents = single {
        val factory = ApiEventsFactory(apiConfiguration.get(), userIds.get(), country.get())
        // On its first get() the queue becomes the connectivity helper's listener; it is given
        // Dispatchers.IO for its work.
        ApiEventsQueue(factory, connectivityHelper.get(), apiConfiguration.get(), httpRequestSender.get(), Dispatchers.IO)
            .also { connectivityHelper.get().listener = it }
    }
    internal val settingsStore = single { SettingsStore(storageManager.get(), vendorRepository.get(), apiEvents.get(), dispatcher) }
    /**
     * Refers to noticeShown, which is declared below; this works because the lambda runs only at
     * the first get(), after construction.
     */
    internal val uiProvider = single { UiProvider(noticeShown.get()) }
    private val noticeShown = single { m0.NoticeShownState() }
    private val userStatusBuilder = single { UserStatusBuilder(storageManager.get(), userIds.get()) }
    /**
     * The factory takes providers rather than objects, and DoubleCheck keeps one model, so the
     * purposes, category and detail screens share the same pending choices.
     */
    private val purposesModel = DoubleCheck.provider<PurposesModel>(PurposesModelFactory.create(apiEvents, settingsRepository, resourceLoader,
        apiConfiguration, dispatcherProvider, textProvider, settingsStore, storageManager, uiProvider, localeManager))
    private val additionalDataProcessingModel =
        AdditionalDataProcessingModelFactory.create(settingsRepository, dispatcherProvider, textProvider)
    internal val vendorsListModel = VendorsListModelFactory.create(resourceLoader, vendorRepository, localeManager)
    /**
     * One model for all three TV vendor screens, which pass the selected vendor through it.
     */
    private val vendorIabModel = single { VendorIabModel(vendorRepository.get(), resourceLoader.get(), settingsRepository.get()) }
    private val tvNoticeModel = single { TVNoticeModel(settingsRepository.get(), textProvider.get()) }

    /** Injects the facade's fields. */
    fun inject(didomi: Didomi) {
        // Each get() below builds its object, and what that object needs, the first time it is
        // called; later calls reuse them.
        DidomiMembersInjector.injectInitParameters(didomi, parameters)
        DidomiMembersInjector.injectDeviceInfo(didomi, apiConfiguration.get())
        DidomiMembersInjector.injectConsentConfig(didomi, settingsRepository.get())
        DidomiMembersInjector.injectVendorRegistry(didomi, vendorRepository.get())
        DidomiMembersInjector.injectDataStore(didomi, store.get())
        DidomiMembersInjector.injectRemoteRepository(didomi, resourceLoader.get())
        DidomiMembersInjector.injectRemoteConfigRepository(didomi, remoteConfiguration.get())
        DidomiMembersInjector.injectUserStatusManager(didomi, storageManager.get())
        DidomiMembersInjector.injectLanguagesHelper(didomi, localeManager.get())
        DidomiMembersInjector.injectConsentStorage(didomi, country.get())
        DidomiMembersInjector.injectPreferences(didomi, preferences.get())
        DidomiMembersInjector.injectConnectivityReceiver(didomi, connectivityHelper.get())
        DidomiMembersInjector.injectApiEvents(didomi, apiEvents.get())
        DidomiMembersInjector.injectConsentParametersManager(didomi, consentParameters.get())
        DidomiMembersInjector.injectLanguageRepository(didomi, textProvider.get())
        DidomiMembersInjector.injectNoticeShownState(didomi, noticeShown.get())
        DidomiMembersInjector.injectUiController(didomi, uiProvider.get())
        DidomiMembersInjector.injectUserStatusBuilder(didomi, userStatusBuilder.get())
        DidomiMembersInjector.injectUserCache(didomi, userIds.get())
        DidomiMembersInjector.injectSessionManager(didomi, settingsStore.get())
        // Reads the configuration now. With sync enabled, each call builds a new sync client;
        // otherwise the facade gets null.
        DidomiMembersInjector.injectUserSyncClient(didomi, if (settingsRepository.get().getConfiguration().sync.enabled) {
            p0.UserSyncClient(apiConfiguration.get(), httpRequestSender.get(), organizationUserRepository, storageManager.get(), dispatcher)
        } else null)
    }

    /**
     * The purposes, category and detail injects all receive purposesModel.get(), which is the same
     * instance.
     */
    fun inject(fragment: PurposesFragment) = PurposesFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun inject(fragment: PurposeCategoryFragment) = PurposeCategoryFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun inject(fragment: PurposeDetailFragment) = PurposeDetailFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun inject(fragment: AdditionalDataProcessingDetailFragment) {
        AdditionalDataProcessingDetailFragmentMembersInjector.injectModel(fragment, additionalDataProcessingModel.get())
        AdditionalDataProcessingDetailFragmentMembersInjector.injectUiProvider(fragment, uiProvider.get())
    }

    fun inject(fragment: TVNoticePrivacyFragment) = TVNoticePrivacyFragmentMembersInjector.injectModel(fragment, tvNoticeModel.get())

    fun inject(fragment: TVVendorsFragment) = TVVendorsFragmentMembersInjector.injectModel(fragment, vendorIabModel.get())

    /**
     * This injector receives the provider itself, not a model taken from it.
     */
    fun inject(fragment: TVVendorIabFragment) = VendorIabFragmentMembersInjector(vendorIabModel).injectMembers(fragment)

    fun inject(fragment: TVVendorPrivacyFragment) = TVVendorPrivacyFragmentMembersInjector.injectModel(fragment, vendorIabModel.get())

    companion object {
        // Null until create() runs.
        private var instance: SdkComponent? = null

        /** Builds the component that getInstance() then returns. */
        @JvmStatic
        fun create(context: Context, dispatcher: EventDispatcher, organizationUserRepository: o0.OrganizationUserRepository, parameters: DidomiInitializeParameters) {
            // Replaces any earlier component; fragments and objects that already hold the old one
            // keep using it.
            instance = SdkComponent(context, dispatcher, organizationUserRepository, parameters)
        }

        /** The component built last. */
        @JvmStatic
        fun getInstance(): SdkComponent = instance!!
    }
}
