/*
 * Checks how the SDK sends user status to the server's "sync" path. A user set before or after
 * initialization is posted, a repeat start for the same user sends nothing new, a stopped server
 * yields an error event, and a configuration without sync has no client. The server records every
 * POST body by path, so counting stub.bodies("sync") counts sync requests. It also checks the
 * consent script and query string produced for web views.
 */
package io.didomi.sdk

import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.user.UserAuthWithoutParams
import listeners.EventListenerBase
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ApiStub
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class UserSyncTest {
    private lateinit var stub: ApiStub
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Only the server is shared setup. Each test builds its SDK itself, and some set a user
        // before initialization.
        stub = TestSdk.startStub()
    }

    @After
    fun tearDown() = stub.stop()

    private fun listen(didomi: Didomi) = didomi.addEventListener(object : EventListenerBase() {
        override fun syncDone(event: SyncDoneEvent) { events += "done" }
        override fun syncError(event: SyncErrorEvent) { events += "error" }
    })

    @Test
    fun userSetBeforeReadyIsSyncedOnceWhileNotDue() {
        val didomi = TestSdk.fresh()
        didomi.setUser("user-1", "hash-md5", "secret-1", "salt", "digest-1")
        listen(didomi)
        TestSdk.start(didomi, stub, "FR")
        TestSdk.until { events.isNotEmpty() }
        assertEquals(listOf("done"), events)
        // single() also asserts that exactly one sync request was made.
        val body = stub.bodies("sync").single()
        assertTrue(body.contains("\"id\":\"user-1\""))
        assertTrue(body.contains("\"algorithm\":\"hash-md5\"") && body.contains("\"apiKey\":\"remote-key\""))
        assertNotNull(didomi.getUserStatusManager().getConsentToken().lastSyncDate)
        // A second reset SDK for the same user, in the same application, makes no new request, so
        // the count stays at one.
        TestSdk.await(TestSdk.start(TestSdk.fresh().apply { setUser("user-1") }, stub, "FR"))
        assertEquals(1, stub.bodies("sync").size)
    }

    @Test
    fun userSetAfterReadyIsSyncedAndFailuresAreReported() {
        val didomi = TestSdk.start(stub, "FR")
        listen(didomi)
        assertTrue(stub.bodies("sync").isEmpty())
        didomi.setUserAgreeToAll()
        didomi.setUser(UserAuthWithoutParams("user-2"))
        TestSdk.await(didomi)
        TestSdk.until { events.isNotEmpty() }
        assertTrue(stub.bodies("sync").single().contains("\"purposes\":{\"enabled\":[\"1\",\"analytics\"]"))
        // With the server stopped, the sync from the next setUser fails and is reported as an
        // error event.
        stub.stop()
        didomi.setUser("user-3")
        TestSdk.await(didomi)
        TestSdk.until { events.size > 1 }
        assertEquals(listOf("done", "error"), events)
    }

    @Test
    fun noClientWhenSyncIsOff() {
        val didomi = TestSdk.fresh()
        didomi.initialize(RuntimeEnvironment.getApplication(), DidomiInitializeParameters("asset-key", null, null, null, false, null, stub.url()))
        TestSdk.await(didomi)
        didomi.setUser("user-4")
        assertFalse(didomi.syncUserStatus(false))
    }

    @Test
    fun webViewGetsTheSavedStatus() {
        val didomi = TestSdk.start(stub, "FR")
        // Sets consent purposes {1} on, {analytics} off and vendor {v1} on; the other sets stay
        // empty.
        didomi.setUserStatus(setOf("1"), setOf("analytics"), setOf(), setOf(), setOf("v1"), setOf(), setOf(), setOf())
        val userId = didomi.userStatus.userId
        val script = didomi.getJavaScriptForWebView("v1")
        assertTrue(script.contains("\"vendors\":{\"enabled\":[\"v1\"],\"disabled\":[]}"))
        assertTrue(script.contains("\"vendor\":{\"id\":\"v1\",\"enabled\":true}") && script.contains(userId))
        // Without a vendor ID, the script has no single-vendor entry.
        assertFalse(didomi.javaScriptForWebView.contains("\"vendor\""))
        val query = didomi.queryStringForWebView
        assertTrue(query.startsWith("consent_status="))
        // The query string carries the status as URL-encoded JSON after the consent_status=
        // prefix.
        val status = URLDecoder.decode(query.removePrefix("consent_status="), "UTF-8")
        assertTrue(status.contains("\"purposes\":{\"enabled\":[\"1\"],\"disabled\":[\"analytics\"]}") && status.contains("remote-key"))
    }
}
