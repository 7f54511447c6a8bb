package io.didomi.sdk

import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel

class TVVendorIabFragment : Fragment() {
    lateinit var model: VendorIabModel
}
