package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel
import tvvendors.column
import tvvendors.text

class TVVendorPrivacyFragment : Fragment() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TVVendorPrivacyFragmentMembersInjector().injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = column(listOf(
        text(View.NO_ID, model.selectedVendor.name),
        text(R.id.tv_vendor_privacy_url, model.selectedVendor.privacyPolicyUrl)
    ))
}
