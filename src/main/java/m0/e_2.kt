package m0

/** Set when the notice has been shown, so the next resume seen by setupUI() skips it. */
class e_2 {
    private var shown = false

    fun a() = shown

    fun a(value: Boolean) {
        shown = value
    }
}
