/*
 * Dagger injector that gives TVVendorPrivacyFragment its VendorIabModel. injectMembers hands the
 * fragment to the component singleton, while injectModel sets the model field directly and needs
 * it visible in this package.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import tvvendors.VendorIabModel;

@DaggerGenerated
public final class TVVendorPrivacyFragmentMembersInjector implements MembersInjector<TVVendorPrivacyFragment> {
  @Override
  public void injectMembers(TVVendorPrivacyFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.TVVendorPrivacyFragment.model")
  public static void injectModel(TVVendorPrivacyFragment instance, VendorIabModel model) {
    instance.model = model;
  }
}
