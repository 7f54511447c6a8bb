package io.didomi.sdk

import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel

class TVVendorPrivacyFragment : Fragment() {
    lateinit var model: VendorIabModel
}
