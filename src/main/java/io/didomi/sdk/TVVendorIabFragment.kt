package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import tvvendors.VendorIabModel
import tvvendors.button
import tvvendors.column
import tvvendors.open
import tvvendors.text

class TVVendorIabFragment : Fragment() {
    lateinit var model: VendorIabModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        k.c_2.a().a(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vendor = model.selectedVendor
        val details = listOf(vendor.name) +
            model.purposeLists().filterValues { it.isNotEmpty() }.map { (label, names) -> getString(label, names.joinToString()) } +
            listOfNotNull(vendor.cookieMaxAgeSeconds?.let { getString(R.string.tv_cookie_max_age, it) }) +
            getString(R.string.tv_non_cookie_access, getString(if (vendor.usesNonCookieAccess) R.string.tv_yes else R.string.tv_no))
        return column(listOf(
            text(R.id.tv_vendor_details, details.joinToString("\n")),
            text(R.id.tv_vendor_disclosures, null).also { showDisclosures(vendor, it) },
            button(getString(R.string.tv_privacy_policy), R.id.tv_vendor_privacy_button) { open(TVVendorPrivacyFragment()) }
        ))
    }

    /** Loads the vendor's disclosures on the background thread, then lists them in view. */
    private fun showDisclosures(vendor: Vendor, view: TextView) = h_2.a().a {
        val disclosures = model.disclosures(vendor)?.disclosures.orEmpty()
        view.post {
            if (disclosures.isNotEmpty()) view.text = (listOf(view.resources.getString(R.string.tv_device_storage)) + disclosures.map {
                "${it.identifier} (${it.type})" + it.maxAgeSeconds?.let { age -> ": " + view.resources.getString(R.string.tv_seconds, age) }.orEmpty()
            }).joinToString("\n")
        }
    }
}
