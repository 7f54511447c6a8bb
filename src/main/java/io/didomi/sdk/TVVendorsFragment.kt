package io.didomi.sdk

import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel

class TVVendorsFragment : Fragment() {
    lateinit var model: VendorIabModel
}
