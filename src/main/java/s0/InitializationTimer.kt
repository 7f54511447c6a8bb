package s0

import io.didomi.sdk.Log

/** Logs the steps of initialization with the time elapsed since it started. */
object InitializationTimer {
    private var start = 0L

    /** Starts the clock. */
    @JvmStatic
    fun start() {
        start = System.currentTimeMillis()
    }

    /** Logs the step with the time elapsed. */
    @JvmStatic
    fun log(step: String) = Log.i("$step (${System.currentTimeMillis() - start} ms)")
}
