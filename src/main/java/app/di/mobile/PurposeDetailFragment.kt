/*
 * Shows the purpose received as the screen's item as three texts, its name, description and legal
 * description; nothing here changes stored choices.
 */
package app.di.mobile

import android.content.Context
import android.widget.LinearLayout
import io.didomi.sdk.Purpose
import io.didomi.sdk.preferences.PreferencesScreen

/** A purpose's name, description and legal description. */
class PurposeDetailFragment : PreferencesScreen() {
    lateinit var model: PurposesModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Filled on attach, before build reads the screen's content.
        PurposeDetailFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        val purpose = item<Purpose>()
        text(purpose.name)
        text(purpose.description)
        text(purpose.descriptionLegal)
    }
}
