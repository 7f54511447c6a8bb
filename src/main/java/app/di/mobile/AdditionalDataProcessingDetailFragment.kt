package app.di.mobile

import androidx.fragment.app.Fragment
import ui.UiProvider

class AdditionalDataProcessingDetailFragment : Fragment() {
    lateinit var model: AdditionalDataProcessingModel
    lateinit var uiProvider: UiProvider
}
