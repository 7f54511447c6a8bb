/*
 * Shows one category, received as the screen's item, as its translated name followed by one switch
 * row for each purpose of that category.
 */
package app.di.mobile

import android.content.Context
import android.widget.LinearLayout
import io.didomi.sdk.preferences.PreferencesScreen
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** A category's purposes. */
class PurposeCategoryFragment : PreferencesScreen() {
    lateinit var model: PurposesModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Filled on attach, so model is set by the time build reads it.
        PurposeCategoryFragmentMembersInjector().injectMembers(this)
    }

    override fun LinearLayout.build() {
        val category = item<PurposeCategory>()
        text(model.textProvider.translate(category.name))
        model.purposeItems(category).forEach { purposeRow(model, it) }
    }
}
