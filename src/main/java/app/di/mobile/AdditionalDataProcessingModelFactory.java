/*
 * Dagger factory that builds an AdditionalDataProcessingModel from a settings repository, an event
 * dispatcher and a text provider. Each dependency is held as a Provider and resolved only when
 * get() runs.
 */
package app.di.mobile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import settings.SettingsRepository;
import io.didomi.sdk.events.EventDispatcher;
import providers.TextProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class AdditionalDataProcessingModelFactory implements Factory<AdditionalDataProcessingModel> {
  private final Provider<SettingsRepository> sourceProvider;

  private final Provider<EventDispatcher> eventBusProvider;

  private final Provider<TextProvider> textProviderProvider;

  public AdditionalDataProcessingModelFactory(Provider<SettingsRepository> sourceProvider,
      Provider<EventDispatcher> eventBusProvider, Provider<TextProvider> textProviderProvider) {
    this.sourceProvider = sourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.textProviderProvider = textProviderProvider;
  }

  @Override
  public AdditionalDataProcessingModel get() {
    // Each call asks every provider again and constructs a new model. Whether the dependencies
    // themselves are shared depends on how those providers are scoped.
    return newInstance(sourceProvider.get(), eventBusProvider.get(), textProviderProvider.get());
  }

  public static AdditionalDataProcessingModelFactory create(Provider<SettingsRepository> sourceProvider,
      Provider<EventDispatcher> eventBusProvider, Provider<TextProvider> textProviderProvider) {
    return new AdditionalDataProcessingModelFactory(sourceProvider, eventBusProvider, textProviderProvider);
  }

  /**
   * Argument order must match the model constructor: settings source, then event bus, then text
   * provider.
   */
  public static AdditionalDataProcessingModel newInstance(SettingsRepository source,
      EventDispatcher eventBus, TextProvider textProvider) {
    return new AdditionalDataProcessingModel(source, eventBus, textProvider);
  }
}
