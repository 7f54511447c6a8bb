/*
 * Checks how the SDK reports events and reloads resources through the stub: one page view per
 * resumed activity, the parameters of consent.asked and consent.given, batching of queued events,
 * holding events while the stub is stopped, and cache revalidation. Each test gets a fresh stub
 * and an FR instance, and the checks match substrings of the joined JSON bodies.
 */
package io.didomi.sdk

import android.content.Intent
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ApiStub
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApiEventsTest {
    private lateinit var stub: ApiStub
    private lateinit var didomi: Didomi

    @Before
    fun setUp() {
        stub = TestSdk.startStub()
        didomi = TestSdk.start(stub, "FR")
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Joins every events body the stub recorded into one string, so a check can find a field in
     * any of them.
     */
    private fun sent() = stub.bodies("events").joinToString()

    /**
     * Waits through TestSdk.until for a body with the pair "type":"<type>"; for example,
     * waitFor("pageview") looks for "type":"pageview".
     */
    private fun waitFor(type: String) = TestSdk.until { sent().contains("\"type\":\"$type\"") }

    @Test
    fun pageViewIsSentOnceWhenAnActivityResumes() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        waitFor("pageview")
        // Two activities were set up, yet exactly one events body is expected.
        assertEquals(1, stub.bodies("events").size)
        assertTrue(sent().contains("\"key\":\"remote-key\""))
    }

    @Test
    fun consentAskedAndGivenCarryTheirParameters() {
        didomi.forceShowNotice(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        waitFor("consent.asked")
        assertTrue(sent().contains("\"view\":\"bottom\""))
        didomi.setUserDisagreeToAll()
        waitFor("consent.given")
        assertTrue(sent().contains("\"purposeIds\":{\"disabled\":[\"1\",\"analytics\"],\"enabled\":[]}"))
    }

    @Test
    fun eventsQueuedWhileSendingGoTogetherAsAnArray() {
        val queue = k.SdkComponent.getInstance().apiEvents.get()
        // The four actions are tracked while holding the queue's lock, and the first is expected
        // alone as a JSON object, with the other three in one array body.
        synchronized(queue) {
            queue.trackUiActionShownPurposes()
            queue.trackUiActionShownVendors()
            queue.trackUiActionPurposeChanged()
            queue.trackUiActionVendorChanged()
        }
        waitFor("ui.action.vendor.changed")
        val bodies = stub.bodies("events")
        assertEquals(2, bodies.size)
        assertTrue(bodies[0].startsWith("{") && bodies[1].startsWith("["))
        listOf("shown.purposes", "shown.vendors", "purpose.changed").forEach { assertTrue(sent().contains("ui.action.$it")) }
    }

    @Test
    fun eventsWaitWhileTheServerIsDownAndGoWhenOnline() {
        stub.stop()
        didomi.setUserAgreeToAll()
        // The stub is down during this wait, and it must still have no events after restart until
        // the connectivity broadcast.
        Thread.sleep(500)
        stub.start()
        assertTrue(stub.bodies("events").isEmpty())
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("consent.given")
    }

    @Test
    fun resourcesAreRevalidatedAgainstTheirCache() {
        val loader = k.SdkComponent.getInstance().resourceLoader.get()
        val url = stub.url() + "config/remote-key.json"
        val text = loader.load(url)!!
        // The cache name the loader is expected to use: "resource_" plus the hex of the URL's
        // hashCode.
        val cache = File(RuntimeEnvironment.getApplication().cacheDir, "resource_" + Integer.toHexString(url.hashCode()))
        cache.writeText("cached")
        assertEquals("cached", loader.load(url))
        stub.stop()
        assertEquals("cached", loader.load(url))
        stub.start()
        assertNull(loader.load(stub.url() + "missing.json"))
        // Moving the source file's time ahead makes the loader return the served text instead of
        // the cached one.
        File("target/test-classes/api/config/remote-key.json").setLastModified(System.currentTimeMillis() + 5000)
        assertEquals(text, loader.load(url))
    }
}
