package app.di.mobile

import androidx.fragment.app.Fragment

class PurposeDetailFragment : Fragment() {
    lateinit var model: PurposesModel
}
