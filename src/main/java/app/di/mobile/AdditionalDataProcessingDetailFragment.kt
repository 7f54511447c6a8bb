/*
 * Lists, under a heading, the name and then the description of each special purpose and each
 * feature from the configuration, in the order the model's items give them.
 */
package app.di.mobile

import android.content.Context
import android.widget.LinearLayout
import io.didomi.sdk.R
import io.didomi.sdk.preferences.PreferencesScreen
import ui.UiProvider

/** The special purposes and features, with their descriptions. */
class AdditionalDataProcessingDetailFragment : PreferencesScreen() {
    lateinit var model: AdditionalDataProcessingModel
    lateinit var uiProvider: UiProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs on attach, before build uses model, so model must not be read earlier.
        AdditionalDataProcessingDetailFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        text(getString(R.string.prefs_additional))
        model.items.forEach {
            text(it.name)
            text(it.description)
        }
    }
}
