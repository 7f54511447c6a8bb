/*
 * Lists the required vendors as one button each. A press stores that vendor as the shared model's
 * selection and opens the detail screen, which reads it from the same model.
 */
package io.didomi.sdk

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import io.didomi.sdk.preferences.PreferencesScreen
import tvvendors.VendorIabModel

/** The vendors on a TV: the preferences' vendors view there. */
class TVVendorsFragment : PreferencesScreen() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        TVVendorsFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        id = R.id.tv_vendors_list
        model.vendorRepository.getRequiredVendors().forEach { vendor ->
            button(View.NO_ID, vendor.name) {
                // This must come before open(), because the detail screen has only the model to
                // tell it which vendor to show.
                model.selectedVendor = vendor
                open(TVVendorIabFragment())
            }
        }
    }
}
