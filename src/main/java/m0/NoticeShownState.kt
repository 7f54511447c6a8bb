package m0

/** Set when the notice has been shown, so the next resume seen by setupUI() skips it. */
class NoticeShownState {
    private var shown = false

    /** Whether the notice has been shown. */
    fun isShown() = shown

    /** Sets whether the notice has been shown. */
    fun setShown(value: Boolean) {
        shown = value
    }
}
