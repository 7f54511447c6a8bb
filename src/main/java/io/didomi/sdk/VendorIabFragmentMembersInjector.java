/*
 * Dagger members injector that sets the model field of a TVVendorIabFragment to the value from the
 * supplied provider each time injectMembers runs.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;
import tvvendors.VendorIabModel;

@DaggerGenerated
public final class VendorIabFragmentMembersInjector implements MembersInjector<TVVendorIabFragment> {
  private final Provider<VendorIabModel> modelProvider;

  public VendorIabFragmentMembersInjector(Provider<VendorIabModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(TVVendorIabFragment instance) {
    // The provider is called once per injection, so whether fragments share one model depends on
    // how that provider is bound.
    injectModel(instance, modelProvider.get());
  }

  @InjectedFieldSignature("io.didomi.sdk.TVVendorIabFragment.model")
  public static void injectModel(TVVendorIabFragment instance, VendorIabModel model) {
    instance.model = model;
  }
}
