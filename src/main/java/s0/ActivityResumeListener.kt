/*
 * Hooks a callback into the application's activity lifecycle, so it runs each time any activity of
 * the host app resumes.
 */
package s0

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Runs a callback whenever an activity of the host app resumes. */
object ActivityResumeListener {
    /** Registers the callback with the application. */
    @JvmStatic
    fun register(application: Application, callback: Runnable) {
        // Each call registers a new anonymous listener that nothing unregisters. Registering twice
        // therefore runs the callback twice per resume.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = callback.run()
            // The remaining lifecycle callbacks are left empty because only resumes are acted on.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
