/*
 * Dagger injector for PurposeCategoryFragment that sets its PurposesModel field. injectMembers
 * routes through the component singleton, while injectModel writes the field directly.
 */
package app.di.mobile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PurposeCategoryFragmentMembersInjector implements MembersInjector<PurposeCategoryFragment> {
  @Override
  public void injectMembers(PurposeCategoryFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.purpose.mobile.PurposeCategoryFragment.model")
  public static void injectModel(PurposeCategoryFragment instance, PurposesModel model) {
    instance.model = model;
  }
}
