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
import io.didomi.sdk.*
import io.didomi.sdk.DidomiMembersInjector as Inject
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
class c_2 private constructor(
    context: Context,
    internal val dispatcher: EventDispatcher,
    private val organizationUserRepository: o0.a_2,
    private val parameters: DidomiInitializeParameters
) {
    private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider<T>(dagger.internal.Provider { create() })

    private val dispatcherProvider = Provider { dispatcher }
    @Suppress("DEPRECATION")
    internal val preferences = single { PreferenceManager.getDefaultSharedPreferences(context) }
    internal val apiConfiguration = single { ApiConfiguration(context, parameters) }
    internal val httpRequestSender = single { HttpRequestSender(apiConfiguration.get()) }
    internal val resourceLoader = single { ResourceLoader(apiConfiguration.get(), httpRequestSender.get()) }
    private val remoteConfiguration = single { io.didomi.sdk.remote.a_2(apiConfiguration.get(), resourceLoader.get(), parameters) }
    internal val settingsRepository = single { SettingsRepository(context, parameters, remoteConfiguration.get()) }
    internal val localeManager = single { LocaleManager(settingsRepository.get()) }
    internal val textProvider = single { TextProvider(settingsRepository.get(), localeManager.get()) }
    internal val vendorRepository = single { VendorRepository(settingsRepository.get(), textProvider.get()) }
    private val store = single { h0.a_2(preferences.get()) }
    private val consentParameters = single { l0.d_2(vendorRepository.get(), store.get()) }
    internal val storageManager = single {
        StorageManager(vendorRepository.get(), store.get(), settingsRepository.get(), consentParameters.get(), preferences.get())
    }
    private val userIds = single { o0.d_2(preferences.get()) }
    private val country = single { r.a_2(parameters) }
    private val connectivityHelper = single { ConnectivityHelper(context) }
    internal val apiEvents = single {
        val factory = ApiEventsFactory(apiConfiguration.get(), userIds.get(), country.get())
        ApiEventsQueue(factory, connectivityHelper.get(), apiConfiguration.get(), httpRequestSender.get(), Dispatchers.IO)
            .also { connectivityHelper.get().listener = it }
    }
    internal val settingsStore = single { SettingsStore(storageManager.get(), vendorRepository.get(), apiEvents.get(), dispatcher) }
    internal val uiProvider = single { UiProvider(noticeShown.get()) }
    private val noticeShown = single { m0.e_2() }
    private val userStatusBuilder = single { e0_2(storageManager.get(), userIds.get()) }
    private val purposesModel = DoubleCheck.provider<PurposesModel>(PurposesModelFactory.create(apiEvents, settingsRepository, resourceLoader,
        apiConfiguration, dispatcherProvider, textProvider, settingsStore, storageManager, uiProvider, localeManager))
    private val additionalDataProcessingModel =
        AdditionalDataProcessingModelFactory.create(settingsRepository, dispatcherProvider, textProvider)
    internal val vendorsListModel = VendorsListModelFactory.create(resourceLoader, vendorRepository, localeManager)
    private val vendorIabModel = single { VendorIabModel(vendorRepository.get(), resourceLoader.get(), settingsRepository.get()) }
    private val tvNoticeModel = single { TVNoticeModel(settingsRepository.get(), textProvider.get()) }

    fun a(didomi: Didomi) {
        Inject.injectInitParameters(didomi, parameters)
        Inject.injectDeviceInfo(didomi, apiConfiguration.get())
        Inject.injectConsentConfig(didomi, settingsRepository.get())
        Inject.injectVendorRegistry(didomi, vendorRepository.get())
        Inject.injectDataStore(didomi, store.get())
        Inject.injectRemoteRepository(didomi, resourceLoader.get())
        Inject.injectRemoteConfigRepository(didomi, remoteConfiguration.get())
        Inject.injectUserStatusManager(didomi, storageManager.get())
        Inject.injectLanguagesHelper(didomi, localeManager.get())
        Inject.injectConsentStorage(didomi, country.get())
        Inject.injectPreferences(didomi, preferences.get())
        Inject.injectConnectivityReceiver(didomi, connectivityHelper.get())
        Inject.injectApiEvents(didomi, apiEvents.get())
        Inject.injectConsentParametersManager(didomi, consentParameters.get())
        Inject.injectLanguageRepository(didomi, textProvider.get())
        Inject.injectNoticeShownState(didomi, noticeShown.get())
        Inject.injectUiController(didomi, uiProvider.get())
        Inject.injectUserStatusBuilder(didomi, userStatusBuilder.get())
        Inject.injectUserCache(didomi, userIds.get())
        Inject.injectSessionManager(didomi, settingsStore.get())
        Inject.injectUserSyncClient(didomi, if (settingsRepository.get().b().sync.enabled) {
            p0.a_2(apiConfiguration.get(), httpRequestSender.get(), organizationUserRepository, storageManager.get(), dispatcher)
        } else null)
    }

    fun a(fragment: PurposesFragment) = PurposesFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun a(fragment: PurposeCategoryFragment) = PurposeCategoryFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun a(fragment: PurposeDetailFragment) = PurposeDetailFragmentMembersInjector.injectModel(fragment, purposesModel.get())

    fun a(fragment: AdditionalDataProcessingDetailFragment) {
        AdditionalDataProcessingDetailFragmentMembersInjector.injectModel(fragment, additionalDataProcessingModel.get())
        AdditionalDataProcessingDetailFragmentMembersInjector.injectUiProvider(fragment, uiProvider.get())
    }

    fun a(fragment: TVNoticePrivacyFragment) = TVNoticePrivacyFragmentMembersInjector.injectModel(fragment, tvNoticeModel.get())

    fun a(fragment: TVVendorsFragment) = TVVendorsFragmentMembersInjector.injectModel(fragment, vendorIabModel.get())

    fun a(fragment: TVVendorIabFragment) = VendorIabFragmentMembersInjector(vendorIabModel).injectMembers(fragment)

    fun a(fragment: TVVendorPrivacyFragment) = TVVendorPrivacyFragmentMembersInjector.injectModel(fragment, vendorIabModel.get())

    companion object {
        private var instance: c_2? = null

        @JvmStatic
        fun a(context: Context, dispatcher: EventDispatcher, organizationUserRepository: o0.a_2, parameters: DidomiInitializeParameters) {
            instance = c_2(context, dispatcher, organizationUserRepository, parameters)
        }

        @JvmStatic
        fun a(): c_2 = instance!!
    }
}
