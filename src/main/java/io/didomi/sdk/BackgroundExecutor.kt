package io.didomi.sdk

import java.util.concurrent.Executors

/** The one background thread on which initialization runs. */
class BackgroundExecutor private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    /** Runs the task on the background thread. */
    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        private val instance = BackgroundExecutor()

        /** The one instance. */
        @JvmStatic
        fun getInstance() = instance
    }
}
