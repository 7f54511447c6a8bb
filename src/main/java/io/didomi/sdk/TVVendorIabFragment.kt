/*
 * Shows one vendor's details on a TV, taking the vendor from the shared model's selectedVendor.
 * The summary text is built at once from the model's purpose lists and the vendor's own fields.
 * The device storage disclosures are fetched on a background thread and filled into an empty view
 * afterwards.
 */
package io.didomi.sdk

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import io.didomi.sdk.preferences.PreferencesScreen
import tvvendors.VendorIabModel

/** The selected vendor's purposes, features, storage and device storage disclosures on a TV. */
class TVVendorIabFragment : PreferencesScreen() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sets model before the view is built; build() reads it, and onAttach always runs before
        // onCreateView.
        k.SdkComponent.getInstance().inject(this)
    }

    override fun LinearLayout.build() {
        val vendor = model.selectedVendor
        // Builds one line per entry: the name, then each purpose list that has names (its label
        // resource filled with the names joined by ", "), the cookie max age when the vendor has
        // one, then yes or no for non-cookie access. For example, lists {A: [x, y], B: []} give a
        // line for A and none for B.
        val details = listOf(vendor.name) +
            model.purposeLists().filterValues { it.isNotEmpty() }.map { (label, names) -> getString(label, names.joinToString()) } +
            listOfNotNull(vendor.cookieMaxAgeSeconds?.let { getString(R.string.tv_cookie_max_age, it) }) +
            getString(R.string.tv_non_cookie_access, getString(if (vendor.usesNonCookieAccess) R.string.tv_yes else R.string.tv_no))
        text(details.joinToString("\n"), R.id.tv_vendor_details)
        // The disclosures view is added empty so it keeps its place between the summary and the
        // button; showDisclosures fills it later.
        showDisclosures(vendor, text(null, R.id.tv_vendor_disclosures))
        button(R.id.tv_vendor_privacy_button, getString(R.string.notice_privacy_policy)) { open(TVVendorPrivacyFragment()) }
    }

    /** Loads the vendor's disclosures on the background thread, then lists them in view. */
    private fun showDisclosures(vendor: Vendor, view: TextView) = BackgroundExecutor.getInstance().execute {
        // A null result from the model counts as no disclosures.
        val disclosures = model.disclosures(vendor)?.disclosures.orEmpty()
        // post() moves the view update back to the main thread, because this block runs on the
        // background executor.
        view.post {
            // With no disclosures the view stays empty. Each entry becomes "identifier (type)",
            // plus ": " and the tv_seconds text when maxAgeSeconds is set; identifier id1, type
            // cookie and age 60 give id1 (cookie) followed by the seconds text for 60.
            if (disclosures.isNotEmpty()) view.text = (listOf(view.resources.getString(R.string.tv_device_storage)) + disclosures.map {
                "${it.identifier} (${it.type})" + it.maxAgeSeconds?.let { age -> ": " + view.resources.getString(R.string.tv_seconds, age) }.orEmpty()
            }).joinToString("\n")
        }
    }
}
