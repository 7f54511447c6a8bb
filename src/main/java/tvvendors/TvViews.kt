package tvvendors

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The TV screens' view: a scrolling column of texts and buttons. */
internal fun Fragment.column(views: List<View>, id: Int = View.NO_ID): View = ScrollView(requireContext()).apply {
    addView(LinearLayout(context).apply {
        this.id = id
        orientation = LinearLayout.VERTICAL
        views.forEach(::addView)
    })
}

internal fun Fragment.text(id: Int, text: CharSequence?) = TextView(requireContext()).apply {
    this.id = id
    this.text = text
}

internal fun Fragment.button(text: CharSequence, id: Int = View.NO_ID, onClick: () -> Unit) = Button(requireContext()).apply {
    this.id = id
    this.text = text
    setOnClickListener { onClick() }
}

/** Shows next in this screen's container; back comes here again. */
internal fun Fragment.open(next: Fragment) {
    parentFragmentManager.beginTransaction().replace((requireView().parent as View).id, next).addToBackStack(null).commit()
}
