package io.didomi.sdk

import java.util.concurrent.Executors

/** The one background thread on which initialization runs. */
class h_2 private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    /** Runs the task on the background thread. */
    fun a(task: Runnable) = executor.execute(task)

    companion object {
        private val instance = h_2()

        /** The one instance. */
        @JvmStatic
        fun a() = instance
    }
}
