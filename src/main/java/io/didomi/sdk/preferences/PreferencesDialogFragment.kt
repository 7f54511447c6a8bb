package io.didomi.sdk.preferences

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The container of the preferences screens. */
class PreferencesDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(showVendors: Boolean) = PreferencesDialogFragment().apply {
            arguments = Bundle().apply { putBoolean("showVendors", showVendors) }
        }
    }
}
