/*
 * Renders the rows from PurposesModel.items() in order, turning each row type into views: a
 * header, an all-purposes switch, category switches that also open a category screen, purpose
 * rows, a link to additional data processing, and footer buttons. Handlers call the model, which
 * writes flags to the settings store and dispatches events. Reset is the one handler here that
 * calls refresh(), so after other changes the shown switches are not rebuilt.
 */
package app.di.mobile

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import app.model.items.AdditionalDataProcessingItem
import app.model.items.BulkActionItem
import app.model.items.CategoryItem
import app.model.items.FooterItem
import app.model.items.HeaderItem
import app.model.items.PurposeItem
import io.didomi.sdk.R
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.preferences.PreferencesScreen
import io.didomi.sdk.preferences.vendorsScreen

/** The purposes screen: its model's rows, from the header to the footer. */
class PurposesFragment : PreferencesScreen() {
    lateinit var model: PurposesModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PurposesFragmentMembersInjector().injectMembers(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation; onAttach has already injected model by then.
        model.apiEvents.trackUiActionShownPurposes()
    }

    /**
     * The two object rows are matched by equality and the others by type; the six branches cover
     * all six PreferencesItem subclasses.
     */
    override fun LinearLayout.build() = model.items().forEach { item ->
        when (item) {
            is HeaderItem -> {
                // A logo of 0 means getDrawableId found no drawable, so no image view is added.
                if (item.logo != 0) addView(ImageView(context).apply { id = R.id.prefs_logo; setImageResource(item.logo) })
                text(item.title)
                text(getString(R.string.prefs_intro))
            }
            is BulkActionItem -> switchRow(R.id.prefs_all_purposes, getString(R.string.prefs_all_purposes), item.enabled) { model.setAll(it) }
            is CategoryItem -> switchRow(R.id.prefs_item_switch, item.name, item.enabled, item.category.id,
                onOpen = { open(PurposeCategoryFragment(), item.category) }) { model.setCategory(item.category, it) }
            is PurposeItem -> purposeRow(model, item)
            AdditionalDataProcessingItem -> text(getString(R.string.prefs_additional), R.id.prefs_additional) { open(AdditionalDataProcessingDetailFragment()) }
            FooterItem -> {
                button(R.id.prefs_agree_all, getString(R.string.prefs_agree_all)) { model.saveAll(true) }
                button(R.id.prefs_disagree_all, getString(R.string.prefs_disagree_all)) { model.saveAll(false) }
                // After the store is cleared, refresh rebuilds the rows so the switches show the
                // store's state again.
                button(R.id.prefs_reset, getString(R.string.prefs_reset)) {
                    model.reset()
                    refresh()
                }
                button(R.id.prefs_save, getString(R.string.prefs_save)) { model.save() }
                // The view-vendors event is dispatched before the vendors screen opens.
                button(R.id.prefs_view_vendors, getString(R.string.prefs_view_vendors)) {
                    model.dispatcher.triggerEvent(PreferencesClickViewVendorsEvent())
                    open(vendorsScreen())
                }
            }
        }
    }
}
