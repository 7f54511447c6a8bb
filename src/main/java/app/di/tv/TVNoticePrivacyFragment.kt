/*
 * Shows, on a TV, the privacy policy text that the notice model builds from a string resource,
 * then the policy URL, each in a view with its own id.
 */
package app.di.tv

import android.content.Context
import android.widget.LinearLayout
import io.didomi.sdk.R
import io.didomi.sdk.notice.ctv.TVNoticeModel
import io.didomi.sdk.preferences.PreferencesScreen

/** The app's privacy policy, opened from the notice on a TV. */
class TVNoticePrivacyFragment : PreferencesScreen() {
    lateinit var model: TVNoticeModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Filled on attach, so model is set before build reads it.
        TVNoticePrivacyFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        text(model.privacyPolicyText(getString(R.string.tv_privacy_policy_text)), R.id.tv_notice_privacy_text)
        text(model.privacyPolicyUrl, R.id.tv_notice_privacy_url)
    }
}
