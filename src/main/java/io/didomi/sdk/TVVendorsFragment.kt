package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel
import tvvendors.button
import tvvendors.column
import tvvendors.open

class TVVendorsFragment : Fragment() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TVVendorsFragmentMembersInjector().injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        column(model.vendorRepository.a().map { vendor ->
            button(vendor.name) {
                model.selectedVendor = vendor
                open(TVVendorIabFragment())
            }
        }, R.id.tv_vendors_list)
}
