/*
 * Dagger injector for PurposesFragment that supplies its PurposesModel. injectMembers goes through
 * the component singleton, and injectModel writes the field directly.
 */
package app.di.mobile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PurposesFragmentMembersInjector implements MembersInjector<PurposesFragment> {
  @Override
  public void injectMembers(PurposesFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.purpose.mobile.PurposesFragment.model")
  public static void injectModel(PurposesFragment instance, PurposesModel model) {
    instance.model = model;
  }
}
