/*
 * Shows the selected vendor's name and privacy policy URL as two text rows, reading the vendor
 * from the model that onAttach injects before the view is built.
 */
package io.didomi.sdk

import android.content.Context
import android.widget.LinearLayout
import io.didomi.sdk.preferences.PreferencesScreen
import tvvendors.VendorIabModel

/** The selected vendor's privacy policy on a TV. */
class TVVendorPrivacyFragment : PreferencesScreen() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TVVendorPrivacyFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        text(model.selectedVendor.name)
        text(model.selectedVendor.privacyPolicyUrl, R.id.tv_vendor_privacy_url)
    }
}
