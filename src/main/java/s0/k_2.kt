package s0

import io.didomi.sdk.Log

/** Logs the steps of initialization with the time elapsed since it started. */
object k_2 {
    private var start = 0L

    @JvmStatic
    fun a() {
        start = System.currentTimeMillis()
    }

    @JvmStatic
    fun a(step: String) = Log.i("$step (${System.currentTimeMillis() - start} ms)")
}
