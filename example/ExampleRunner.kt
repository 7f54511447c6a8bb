/*
 * Runs ExampleActivity under Robolectric against a local server that ApiStub serves from
 * example/api. The server's URL goes in the intent's remoteUrl extra before the activity is built,
 * because onCreate reads it when calling initialize(). The run waits for the consent notice
 * fragment, prints its texts, clicks agree, and prints the notice visibility and user status the
 * SDK then reports.
 */
package example

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub
import java.io.File

/** Starts the example activity under Robolectric, the host here, against the API stand-in, and prints what happens. */
@RunWith(RobolectricTestRunner::class)
class ExampleRunner {
    @Test
    fun run() {
        val stub = ApiStub(File("example/api")).start()
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java).putExtra("remoteUrl", stub.url())
        val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()
        // Waits at most 10000 ms. Each round idles the main looper so posted work such as showing
        // the notice runs, looks the fragment up by tag, then sleeps 10 ms.
        val end = System.currentTimeMillis() + 10000
        var notice: DialogFragment? = null
        while (notice == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            notice = activity.supportFragmentManager.findFragmentByTag("consent_notice") as DialogFragment?
            Thread.sleep(10)
        }
        // If the notice never appeared in time, notice is still null here and the run fails.
        val view = notice!!.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text
        println("Notice: " + text(R.id.notice_text))
        val buttons = listOf(R.id.notice_agree, R.id.notice_disagree, R.id.notice_learn_more, R.id.notice_view_vendors, R.id.notice_privacy_policy)
        println("Buttons: " + buttons.joinToString(" | ") { text(it) })
        println("Clicking " + text(R.id.notice_agree))
        view.findViewById<Button>(R.id.notice_agree)!!.performClick()
        // The looper is idled again so the click's posted effects run before the SDK state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Notice visible: " + Didomi.getInstance().isNoticeVisible)
        println("User status: " + Didomi.getInstance().userStatus)
        stub.stop()
    }
}
