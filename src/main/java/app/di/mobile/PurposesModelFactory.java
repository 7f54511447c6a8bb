/*
 * Dagger factory for PurposesModel, which takes ten collaborators covering API events, settings,
 * resources, configuration, events, texts, storage, UI and locale. Each collaborator is kept
 * behind a Provider, so nothing is resolved until get() runs. create() wraps the constructor for
 * wiring the providers, and newInstance() is the single place that calls the model constructor.
 */
package app.di.mobile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import settings.SettingsRepository;
import resources.ResourceLoader;
import io.didomi.sdk.ApiConfiguration;
import io.didomi.sdk.LocaleManager;
import io.didomi.sdk.apiEvents.ApiEventsQueue;
import io.didomi.sdk.events.EventDispatcher;
import providers.SettingsStore;
import providers.TextProvider;
import ui.UiProvider;
import storage.StorageManager;

import javax.inject.Provider;

@DaggerGenerated
public final class PurposesModelFactory implements Factory<PurposesModel> {
  /**
   * Each field below holds the provider for one constructor argument, kept in the same order as
   * the PurposesModel parameters.
   */
  private final Provider<ApiEventsQueue> apiEventsProvider;

  /**
   * SettingsRepository here and SettingsStore further down are distinct types, so these two
   * providers are not interchangeable even though both carry settings.
   */
  private final Provider<SettingsRepository> settingsSourceProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<ApiConfiguration> configProvider;

  private final Provider<EventDispatcher> eventBusProvider;

  private final Provider<TextProvider> textProviderProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<StorageManager> storageProvider;

  /**
   * Despite its name, this field is a Provider wrapping UiProvider, and get() unwraps it.
   */
  private final Provider<UiProvider> uiProvider;

  private final Provider<LocaleManager> localeProvider;

  public PurposesModelFactory(Provider<ApiEventsQueue> apiEventsProvider,
      Provider<SettingsRepository> settingsSourceProvider, Provider<ResourceLoader> resourceLoaderProvider,
      Provider<ApiConfiguration> configProvider, Provider<EventDispatcher> eventBusProvider,
      Provider<TextProvider> textProviderProvider, Provider<SettingsStore> settingsProvider,
      Provider<StorageManager> storageProvider, Provider<UiProvider> uiProvider,
      Provider<LocaleManager> localeProvider) {
    this.apiEventsProvider = apiEventsProvider;
    this.settingsSourceProvider = settingsSourceProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.configProvider = configProvider;
    this.eventBusProvider = eventBusProvider;
    this.textProviderProvider = textProviderProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.uiProvider = uiProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public PurposesModel get() {
    // Resolves all ten providers in constructor order on every call, so each call yields a new
    // PurposesModel. A provider that throws aborts construction before the model exists.
    return newInstance(apiEventsProvider.get(), settingsSourceProvider.get(), resourceLoaderProvider.get(), configProvider.get(), eventBusProvider.get(), textProviderProvider.get(), settingsProvider.get(), storageProvider.get(), uiProvider.get(), localeProvider.get());
  }

  public static PurposesModelFactory create(Provider<ApiEventsQueue> apiEventsProvider,
      Provider<SettingsRepository> settingsSourceProvider, Provider<ResourceLoader> resourceLoaderProvider,
      Provider<ApiConfiguration> configProvider, Provider<EventDispatcher> eventBusProvider,
      Provider<TextProvider> textProviderProvider, Provider<SettingsStore> settingsProvider,
      Provider<StorageManager> storageProvider, Provider<UiProvider> uiProvider,
      Provider<LocaleManager> localeProvider) {
    return new PurposesModelFactory(apiEventsProvider, settingsSourceProvider, resourceLoaderProvider, configProvider, eventBusProvider, textProviderProvider, settingsProvider, storageProvider, uiProvider, localeProvider);
  }

  /**
   * Keep this parameter order in step with the PurposesModel constructor, since get() passes its
   * arguments positionally.
   */
  public static PurposesModel newInstance(ApiEventsQueue apiEvents,
      SettingsRepository settingsSource, ResourceLoader resourceLoader, ApiConfiguration config,
      EventDispatcher eventBus, TextProvider textProvider, SettingsStore settings, StorageManager storage,
      UiProvider uiProvider, LocaleManager localeManager) {
    return new PurposesModel(apiEvents, settingsSource, resourceLoader, config, eventBus, textProvider, settings, storage, uiProvider, localeManager);
  }
}
