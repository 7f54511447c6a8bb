package app.di.tv

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.didomi.sdk.R
import io.didomi.sdk.notice.ctv.TVNoticeModel
import tvvendors.column
import tvvendors.text

class TVNoticePrivacyFragment : Fragment() {
    lateinit var model: TVNoticeModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TVNoticePrivacyFragmentMembersInjector().injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = column(listOf(
        text(R.id.tv_notice_privacy_text, model.privacyPolicyText(getString(R.string.tv_privacy_policy_text))),
        text(R.id.tv_notice_privacy_url, model.privacyPolicyUrl)
    ))
}
