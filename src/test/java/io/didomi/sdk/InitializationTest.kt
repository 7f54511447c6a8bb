/*
 * Checks SDK start-up. This covers the ready and error paths with their events and callbacks,
 * asset versus remote configuration, and refusal of a missing key. It also covers the required
 * purposes and vendors that VendorRepository derives, language switching, device type, logo, user
 * agent, log level, and whether consent is required by country. Most tests build an instance with
 * TestSdk.fresh and wait with TestSdk.await, while others take a ready one from TestSdk.start.
 * listen records ready and error events in order, so a test can assert exactly one of them fired.
 */
package io.didomi.sdk

import android.util.Log as AndroidLog
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ReadyEvent
import listeners.EventListenerBase
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.ApiStub

@RunWith(RobolectricTestRunner::class)
class InitializationTest {
    private lateinit var stub: ApiStub
    /**
     * This is a getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = TestSdk.startStub()
    }

    @After
    fun tearDown() = stub.stop()

    private fun listen(didomi: Didomi, events: MutableList<String>) = didomi.addEventListener(object : EventListenerBase() {
        override fun ready(event: ReadyEvent) { events += "ready" }
        override fun error(event: ErrorEvent) { events += "error" }
    })

    @Test
    fun remoteConfigurationMakesTheSdkReady() {
        val didomi = TestSdk.fresh()
        val events = mutableListOf<String>()
        listen(didomi, events)
        didomi.initialize(app, DidomiInitializeParameters("remote-key", "org", null, "FR", true, null, stub.url()))
        TestSdk.await(didomi)
        assertTrue(didomi.isReady && didomi.isInitialized && !didomi.isError)
        var called = false
        // Registered after ready, the callback is expected to run at once.
        didomi.onReady { called = true }
        assertTrue(called)
        assertEquals(listOf("ready"), events)
        assertEquals("Test App", didomi.consentConfig.getConfiguration().app.name)
    }

    @Test
    fun assetConfigurationIsReadWhenNotSynced() {
        val didomi = TestSdk.fresh()
        var ready = false
        didomi.onReady { ready = true }
        // This positional initialize is expected to read the asset configuration. That
        // configuration lists a1 as the only required vendor and gives no logo resource (0).
        @Suppress("DEPRECATION")
        didomi.initialize(app, "asset-key", null, null, null, false)
        TestSdk.await(didomi)
        assertTrue(ready)
        assertEquals(setOf("a1"), didomi.requiredVendorIds)
        assertTrue(didomi.isConsentRequired)
        assertEquals(0, didomi.logoResourceId)
    }

    @Test
    fun unreadableConfigurationFailsInitialization() {
        val didomi = TestSdk.fresh()
        val events = mutableListOf<String>()
        listen(didomi, events)
        // With broken-key the configuration cannot be read, so initialization is expected to end
        // in error and fire only the error event.
        didomi.initialize(app, DidomiInitializeParameters("broken-key", null, null, null, true, null, stub.url()))
        TestSdk.await(didomi)
        assertTrue(didomi.isError && !didomi.isReady)
        var called = false
        didomi.onError { called = true }
        assertTrue(called)
        assertEquals(listOf("error"), events)
    }

    @Test
    fun missingKeyIsRefusedAndSecondInitializeIgnored() {
        val didomi = TestSdk.fresh()
        // A null key makes initialize throw and leaves the instance uninitialized.
        @Suppress("DEPRECATION")
        assertThrows(Exception::class.java) { didomi.initialize(app, null, null, null, null, true, null, stub.url()) }
        assertFalse(didomi.isInitialized)
        TestSdk.start(stub, "FR")
        // The instance from TestSdk.start is already initialized, so this broken-key call must not
        // change it: it stays ready with no error.
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("broken-key", null, null, null, true, null, stub.url()))
        TestSdk.await(Didomi.getInstance())
        assertTrue(Didomi.getInstance().isReady && !Didomi.getInstance().isError)
    }

    @Test
    fun requiredPurposesAndVendorsFollowTheConfiguration() {
        val didomi = TestSdk.start(stub, "FR")
        assertEquals(setOf("v1", "v2", "v3"), didomi.requiredVendorIds)
        // VendorRepository collects these from the required vendors' consent, legitimate interest
        // and essential IDs. security sits among v3's essential IDs after being moved out of its
        // purpose lists.
        assertEquals(setOf("1", "analytics", "2", "3", "security"), didomi.requiredPurposeIds)
        assertEquals(didomi.requiredVendorIds, Vendor::class.java.let { didomi.requiredVendors.map { it.id }.toSet() })
        assertEquals(didomi.requiredPurposeIds, Purpose.getIds(didomi.requiredPurposes))
        assertTrue(didomi.getPurpose("security").isEssential)
        // Only legitimate interest lists use 2, so isLegitimateInterest is set but isConsent is
        // not.
        assertTrue(didomi.getPurpose("2").isLegitimateInterest && !didomi.getPurpose("2").isConsent)
        // The category comes from the preferences category that lists purpose 1.
        assertEquals("ads", didomi.getPurpose("1").category.id)
        assertEquals(listOf("security"), didomi.getVendor("v3").essentialPurposeIds)
        assertNull(didomi.getVendor("nope"))
    }

    @Test
    fun languageChangesTextsAndCustomPurposes() {
        val didomi = TestSdk.start(stub, "FR")
        assertEquals("Analytics", didomi.getPurpose("analytics").name)
        // getText returns every language's text for the key, and getTranslatedText picks the
        // selected language's text.
        assertEquals(mapOf("en" to "Agree", "fr" to "J'accepte"), didomi.getText("agree"))
        didomi.updateSelectedLanguage("fr")
        assertEquals("J'accepte", didomi.getTranslatedText("agree"))
        // analytics is expected to take its French name, so purpose names follow the selected
        // language.
        assertEquals("Analyse", didomi.getPurpose("analytics").name)
        didomi.updateSelectedLanguage("de")
        // After asking for de, the French text is still expected, and an unknown key comes back as
        // itself.
        assertEquals("J'accepte", didomi.getTranslatedText("agree"))
        assertEquals("missing", didomi.getTranslatedText("missing"))
        // Custom purposes equal by id also hash alike, so a set keeps one of them
        assertEquals(1, setOf(CustomPurpose("analytics", mapOf(), mapOf()), CustomPurpose("analytics", mapOf("en" to "A"), mapOf())).size)
    }

    @Test
    fun deviceLogoUserAgentAndLogLevel() {
        val didomi = TestSdk.start(stub, "FR")
        assertEquals(DeviceType.Mobile, didomi.deviceType)
        assertEquals(androidx.core.R.drawable.notification_bg, didomi.logoResourceId)
        didomi.setUserAgent("HostApp", "2.1")
        didomi.setUserAgreeToAll()
        TestSdk.until { stub.bodies("events").isNotEmpty() }
        assertEquals("HostApp/2.1", stub.userAgent)
        didomi.setLogLevel(AndroidLog.ERROR)
        // The log level decides whether re-initializing an already set-up SDK logs a warning under
        // ConsentSDK: none at ERROR, and at least one at INFO.
        didomi.initialize(app, DidomiInitializeParameters("remote-key", null, null, null, true, null, null))
        assertTrue(ShadowLog.getLogsForTag("ConsentSDK").none { it.type == AndroidLog.WARN })
        didomi.setLogLevel(AndroidLog.INFO)
        didomi.initialize(app, DidomiInitializeParameters("remote-key", null, null, null, true, null, null))
        assertTrue(ShadowLog.getLogsForTag("ConsentSDK").any { it.type == AndroidLog.WARN })
    }

    @Test
    fun consentIsRequiredByCountryOrConfiguration() {
        assertTrue(TestSdk.start(stub, "FR").isConsentRequired)
        // Lowercase "us" must not require consent, while a null country must.
        assertFalse(TestSdk.start(stub, "us").isConsentRequired)
        assertTrue(TestSdk.start(stub, null).isConsentRequired)
    }
}
