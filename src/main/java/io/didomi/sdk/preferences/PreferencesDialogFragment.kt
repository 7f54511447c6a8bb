/*
 * Hosts the preferences screens in a plain FrameLayout and picks the first one from the
 * showVendors argument: the platform's vendors screen, or else the purposes screen. Later screens
 * replace each other in the child fragment manager with back stack entries, so Back walks back
 * through them before the dialog closes.
 */
package io.didomi.sdk.preferences

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di.mobile.PurposesFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import io.didomi.sdk.TVVendorsFragment

/** The container of the preferences screens, which replace one another in its child fragment manager. */
class PreferencesDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), theme) {
        @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
        override fun onBackPressed() {
            if (!childFragmentManager.popBackStackImmediate()) super.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.prefs_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores its screens itself; adding one
        // again would stack a second first screen.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.prefs_container, if (requireArguments().getBoolean(SHOW_VENDORS)) vendorsScreen() else PurposesFragment())
            .commit()
    }

    /** Back or a touch outside closes the preferences as hidePreferences() does. */
    override fun onCancel(dialog: DialogInterface) = Didomi.getInstance().hidePreferences()

    companion object {
        private const val SHOW_VENDORS = "showVendors"

        fun newInstance(showVendors: Boolean) = PreferencesDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(SHOW_VENDORS, showVendors) }
        }
    }
}

/**
 * Returns the TV list on a TV and the phone list elsewhere; the platform check reads the current
 * component.
 */
internal fun vendorsScreen(): Fragment = if (k.SdkComponent.getInstance().apiConfiguration.get().isTv()) TVVendorsFragment() else VendorsFragment()
