package io.didomi.sdk.notice

import androidx.fragment.app.DialogFragment

/** The notice. */
class NoticeDialogFragment : DialogFragment()
