/*
 * Fills the injected fields of the Didomi facade. injectMembers hands the whole instance to the
 * SDK component's inject method. Each static method assigns one field, named in its
 * @InjectedFieldSignature, so a field rename must change both the assignment and that string.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import app.callbacks.ConnectivityHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import io.didomi.sdk.apiEvents.ApiEventsQueue;
import providers.SettingsStore;
import providers.TextProvider;
import resources.ResourceLoader;
import settings.SettingsRepository;
import storage.StorageManager;
import ui.UiProvider;
import vendors.VendorRepository;

/**
 * Writes the facade's injected fields, which are protected, from the component.
 */
@DaggerGenerated
public final class DidomiMembersInjector implements MembersInjector<Didomi> {
  /**
   * The component returned by k.SdkComponent.getInstance() performs all the injection here.
   */
  @Override
  public void injectMembers(Didomi instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  /**
   * The arguments given to initialize(), with the API key and the optional remote URL.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.initParameters")
  public static void injectInitParameters(Didomi instance, DidomiInitializeParameters initParameters) {
    instance.initParameters = initParameters;
  }

  /**
   * The field named deviceInfo holds the ApiConfiguration, which also gives the API base URL, user
   * agent, API key and TV check.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.deviceInfo")
  public static void injectDeviceInfo(Didomi instance, ApiConfiguration deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }

  /**
   * The vendor repository, which ConsentTokenStore.load also needs to turn saved ids back into
   * purposes and vendors.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.vendorRegistry")
  public static void injectVendorRegistry(Didomi instance, VendorRepository vendorRegistry) {
    instance.vendorRegistry = vendorRegistry;
  }

  /**
   * The store that keeps the consent token as JSON in SharedPreferences and rebuilds it on load.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.dataStore")
  public static void injectDataStore(Didomi instance, h0.ConsentTokenStore dataStore) {
    instance.dataStore = dataStore;
  }

  /**
   * The settings repository whose configuration also feeds LocaleManager and the purposes models.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.consentConfig")
  public static void injectConsentConfig(Didomi instance, SettingsRepository consentConfig) {
    instance.consentConfig = consentConfig;
  }

  /**
   * Holds a ResourceLoader, the same type PurposesModel receives.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.remoteRepository")
  public static void injectRemoteRepository(Didomi instance, ResourceLoader remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.remoteConfigRepository")
  public static void injectRemoteConfigRepository(Didomi instance, io.didomi.sdk.remote.RemoteConfigurationLoader remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.userStatusManager")
  public static void injectUserStatusManager(Didomi instance, StorageManager userStatusManager) {
    instance.userStatusManager = userStatusManager;
  }

  /**
   * LocaleManager picks texts in the selected language, falling back to the default language and
   * then to any available text.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.languagesHelper")
  public static void injectLanguagesHelper(Didomi instance, LocaleManager languagesHelper) {
    instance.languagesHelper = languagesHelper;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.consentStorage")
  public static void injectConsentStorage(Didomi instance, r.CountryRepository consentStorage) {
    instance.consentStorage = consentStorage;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.preferences")
  public static void injectPreferences(Didomi instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The receiver that calls its listener's onConnected when a broadcast arrives while the device
   * is connected.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.connectivityReceiver")
  public static void injectConnectivityReceiver(Didomi instance, ConnectivityHelper connectivityReceiver) {
    instance.connectivityReceiver = connectivityReceiver;
  }

  /**
   * The API events queue, which PurposesModel also uses to track shown screens and purpose
   * changes.
   */
  @InjectedFieldSignature("io.didomi.sdk.Didomi.apiEvents")
  public static void injectApiEvents(Didomi instance, ApiEventsQueue apiEvents) {
    instance.apiEvents = apiEvents;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.consentParametersManager")
  public static void injectConsentParametersManager(Didomi instance, l0.ConsentParametersManager consentParametersManager) {
    instance.consentParametersManager = consentParametersManager;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.languageRepository")
  public static void injectLanguageRepository(Didomi instance, TextProvider languageRepository) {
    // A TextProvider, the type the purposes screens use to translate category names.
    instance.languageRepository = languageRepository;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.noticeShownState")
  public static void injectNoticeShownState(Didomi instance, m0.NoticeShownState noticeShownState) {
    instance.noticeShownState = noticeShownState;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.uiController")
  public static void injectUiController(Didomi instance, UiProvider uiController) {
    // A UiProvider, a type PurposesModel also receives.
    instance.uiController = uiController;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.userStatusBuilder")
  public static void injectUserStatusBuilder(Didomi instance, UserStatusBuilder userStatusBuilder) {
    instance.userStatusBuilder = userStatusBuilder;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.userCache")
  public static void injectUserCache(Didomi instance, o0.UserIdRepository userCache) {
    instance.userCache = userCache;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.sessionManager")
  public static void injectSessionManager(Didomi instance, SettingsStore sessionManager) {
    // The field named sessionManager holds the SettingsStore, where the purposes screens write
    // each purpose's enabled flag.
    instance.sessionManager = sessionManager;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.userSyncClient")
  public static void injectUserSyncClient(Didomi instance, p0.UserSyncClient userSyncClient) {
    instance.userSyncClient = userSyncClient;
  }
}
