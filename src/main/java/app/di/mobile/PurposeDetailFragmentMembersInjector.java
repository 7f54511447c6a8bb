/*
 * Dagger injector for PurposeDetailFragment that supplies its PurposesModel. injectMembers defers
 * to the component singleton, and injectModel assigns the field directly.
 */
package app.di.mobile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PurposeDetailFragmentMembersInjector implements MembersInjector<PurposeDetailFragment> {
  @Override
  public void injectMembers(PurposeDetailFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.purpose.mobile.PurposeDetailFragment.model")
  public static void injectModel(PurposeDetailFragment instance, PurposesModel model) {
    instance.model = model;
  }
}
