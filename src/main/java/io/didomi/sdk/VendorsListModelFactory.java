/*
 * Dagger factory that builds a VendorsListModel from a resource loader, a vendor repository and a
 * locale manager. Each is reached through a Provider that is resolved only when get() is called.
 */
package io.didomi.sdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import resources.ResourceLoader;
import vendors.VendorRepository;

import javax.inject.Provider;

@DaggerGenerated
public final class VendorsListModelFactory implements Factory<VendorsListModel> {
  private final Provider<ResourceLoader> resourceLoaderProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public VendorsListModelFactory(Provider<ResourceLoader> resourceLoaderProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<LocaleManager> localeManagerProvider) {
    // The providers are only stored here and nothing is resolved yet.
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public VendorsListModel get() {
    // Every call resolves the three providers and constructs a fresh model, and a provider that
    // throws stops construction.
    return newInstance(resourceLoaderProvider.get(), vendorRepositoryProvider.get(), localeManagerProvider.get());
  }

  public static VendorsListModelFactory create(Provider<ResourceLoader> resourceLoaderProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<LocaleManager> localeManagerProvider) {
    return new VendorsListModelFactory(resourceLoaderProvider, vendorRepositoryProvider, localeManagerProvider);
  }

  /**
   * Parameter order must match the VendorsListModel constructor: resource loader, then vendor
   * repository, then locale manager.
   */
  public static VendorsListModel newInstance(ResourceLoader resourceLoader, VendorRepository vendorRepository,
      LocaleManager localeManager) {
    return new VendorsListModel(resourceLoader, vendorRepository, localeManager);
  }
}
