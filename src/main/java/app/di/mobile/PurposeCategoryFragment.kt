package app.di.mobile

import androidx.fragment.app.Fragment

class PurposeCategoryFragment : Fragment() {
    lateinit var model: PurposesModel
}
