/*
 * Dagger injector that supplies TVVendorsFragment with its VendorIabModel. injectMembers defers to
 * the component singleton, and injectModel assigns the field directly.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import tvvendors.VendorIabModel;

@DaggerGenerated
public final class TVVendorsFragmentMembersInjector implements MembersInjector<TVVendorsFragment> {
  @Override
  public void injectMembers(TVVendorsFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.TVVendorsFragment.model")
  public static void injectModel(TVVendorsFragment instance, VendorIabModel model) {
    instance.model = model;
  }
}
