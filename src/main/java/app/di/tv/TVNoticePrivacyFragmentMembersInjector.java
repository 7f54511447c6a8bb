/*
 * Dagger injector for TVNoticePrivacyFragment that supplies its TVNoticeModel. injectMembers
 * defers to the component singleton, and injectModel assigns the model field directly, so that
 * field must be reachable from this package.
 */
package app.di.tv;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.notice.ctv.TVNoticeModel;

@DaggerGenerated
public final class TVNoticePrivacyFragmentMembersInjector implements MembersInjector<TVNoticePrivacyFragment> {
  @Override
  public void injectMembers(TVNoticePrivacyFragment instance) {
    k.SdkComponent.getInstance().inject(instance);
  }

  @InjectedFieldSignature("io.didomi.sdk.qrcode.TVNoticePrivacyFragment.model")
  public static void injectModel(TVNoticePrivacyFragment instance, TVNoticeModel model) {
    instance.model = model;
  }
}
