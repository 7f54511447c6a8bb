package app.di.tv

import androidx.fragment.app.Fragment
import io.didomi.sdk.notice.ctv.TVNoticeModel

class TVNoticePrivacyFragment : Fragment() {
    lateinit var model: TVNoticeModel
}
