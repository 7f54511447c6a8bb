/*
 * Dagger injector that fills the model and uiProvider fields of an
 * AdditionalDataProcessingDetailFragment. Each static helper assigns one field by direct write, so
 * those fields must stay visible to this package.
 */
package app.di.mobile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import ui.UiProvider;

@DaggerGenerated
public final class AdditionalDataProcessingDetailFragmentMembersInjector implements MembersInjector<AdditionalDataProcessingDetailFragment> {
  @Override
  public void injectMembers(AdditionalDataProcessingDetailFragment instance) {
    // Hands the whole instance to the component singleton instead of calling the static helpers
    // below.
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.purpose.mobile.AdditionalDataProcessingDetailFragment.model")
  public static void injectModel(AdditionalDataProcessingDetailFragment instance,
      AdditionalDataProcessingModel model) {
    instance.model = model;
  }

  @InjectedFieldSignature("io.didomi.sdk.purpose.mobile.AdditionalDataProcessingDetailFragment.uiProvider")
  public static void injectUiProvider(AdditionalDataProcessingDetailFragment instance,
      UiProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}
