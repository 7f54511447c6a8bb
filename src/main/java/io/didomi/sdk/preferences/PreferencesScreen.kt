/*
 * Gives each preferences screen a vertical column inside a ScrollView and a set of row builders. A
 * subclass describes its rows in build(), and refresh() clears the column and calls build() again.
 * Every switch change triggers refresh(), so the rows show the model's current values. Navigation
 * goes through open(), which swaps the next screen into the same container with a back stack entry
 * and can hand it a Parcelable that the next screen reads with item().
 */
package io.didomi.sdk.preferences

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di.mobile.PurposeDetailFragment
import app.di.mobile.PurposesModel
import app.model.items.PurposeItem
import io.didomi.sdk.R

/** A preferences or TV screen: a scrolling column of rows, built again after each change. */
abstract class PreferencesScreen : Fragment() {
    /**
     * This is set in onCreateView; calling refresh() before that throws, because the column is
     * still uninitialized.
     */
    private lateinit var column: LinearLayout

    protected abstract fun LinearLayout.build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        refresh()
        return ScrollView(context).apply { addView(column) }
    }

    protected fun refresh() {
        column.removeAllViews()
        column.build()
    }

    /** Shows [screen], given [item], in this one's container in place of it; Back comes back here. */
    protected fun open(screen: Fragment, item: Parcelable? = null) {
        // With no item the arguments are null, and item() on that screen then throws from
        // requireArguments().
        screen.arguments = item?.let { Bundle().apply { putParcelable(ITEM, it) } }
        // The container id is that of this screen's parent view, the one the fragment was added
        // into, such as prefs_container.
        parentFragmentManager.beginTransaction().replace((requireView().parent as View).id, screen).addToBackStack(null).commit()
    }

    @Suppress("DEPRECATION")
    protected fun <T : Parcelable> item(): T = requireArguments().getParcelable(ITEM)!!

    protected fun LinearLayout.text(text: CharSequence?, id: Int = View.NO_ID, onClick: (() -> Unit)? = null) =
        TextView(context).also {
            it.id = id
            it.text = text
            it.setPadding(PADDING, PADDING, PADDING, PADDING)
            if (onClick != null) it.setOnClickListener { onClick() }
            addView(it)
        }

    protected fun LinearLayout.button(id: Int, label: CharSequence, onClick: () -> Unit) =
        addView(Button(context).also {
            it.id = id
            it.text = label
            it.setOnClickListener { onClick() }
        })

    /** A row tagged with the item's ID: the name opens the item when [onOpen] is given, the switch calls [onChange]. */
    protected fun LinearLayout.switchRow(switchId: Int, name: String?, checked: Boolean, tag: String? = null,
                                         enabled: Boolean = true, onOpen: (() -> Unit)? = null, onChange: (Boolean) -> Unit) =
        addView(LinearLayout(context).also { row ->
            row.tag = tag
            // Zero width with weight 1 lets the name take the space the switch leaves.
            row.text(name, R.id.prefs_item_name, onOpen).layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            row.addView(Switch(context).also {
                it.id = switchId
                it.isChecked = checked
                it.isEnabled = enabled
                // Rows share switch ids: a restored state would overwrite the choices waiting in the model
                it.isSaveEnabled = false
                it.setOnCheckedChangeListener { _, on ->
                    onChange(on)
                    // Rebuilds every row after the change, so derived rows such as an all-items
                    // switch show the new state; the switch that fired is itself replaced.
                    refresh()
                }
            })
        })

    protected fun LinearLayout.purposeRow(model: PurposesModel, item: PurposeItem) =
        switchRow(R.id.prefs_item_switch, item.purpose.name, item.enabled, item.purpose.id, !item.purpose.isEssential,
            { open(PurposeDetailFragment(), item.purpose) }) { model.setPurpose(item.purpose, it) }

    private companion object {
        const val ITEM = "item"
        /**
         * Padding in pixels, as setPadding takes it.
         */
        const val PADDING = 16
    }
}
