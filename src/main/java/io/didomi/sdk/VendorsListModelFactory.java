package io.didomi.sdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import resources.ResourceLoader;
import vendors.VendorRepository;

import javax.inject.Provider;

/**
 * Builds a new VendorsListModel on every get(), resolving all three providers each time.
 */
@DaggerGenerated
public final class VendorsListModelFactory implements Factory<VendorsListModel> {
  private final Provider<ResourceLoader> vendorsProvider;

  private final Provider<VendorRepository> purposesProvider;

  private final Provider<LocaleManager> configProvider;

  public VendorsListModelFactory(Provider<ResourceLoader> vendorsProvider,
      Provider<VendorRepository> purposesProvider, Provider<LocaleManager> configProvider) {
    this.vendorsProvider = vendorsProvider;
    this.purposesProvider = purposesProvider;
    this.configProvider = configProvider;
  }

  @Override
  public VendorsListModel get() {
    return newInstance(vendorsProvider.get(), purposesProvider.get(), configProvider.get());
  }

  public static VendorsListModelFactory create(Provider<ResourceLoader> vendorsProvider,
      Provider<VendorRepository> purposesProvider, Provider<LocaleManager> configProvider) {
    return new VendorsListModelFactory(vendorsProvider, purposesProvider, configProvider);
  }

  /**
   * Arguments go by position to the VendorsListModel constructor: resource loader, vendor
   * repository, locale manager.
   */
  public static VendorsListModel newInstance(ResourceLoader vendors, VendorRepository purposes,
      LocaleManager config) {
    return new VendorsListModel(vendors, purposes, config);
  }
}
