package app.di.mobile

import androidx.fragment.app.Fragment

class PurposesFragment : Fragment() {
    lateinit var model: PurposesModel
}
