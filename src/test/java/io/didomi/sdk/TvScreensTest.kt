/*
 * Builds an SDK that sees a television before it is initialized, with a configuration rewritten to
 * point vendor disclosures at the local server. Each test opens the vendors view and checks the
 * vendor list, a vendor's details, its disclosures fetched over HTTP, or its privacy URL. Every
 * step that clicks or shows idles the main looper so the new screen is in place before its text is
 * read.
 */
package io.didomi.sdk

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub
import ui.UiProvider
import java.io.File

/** The TV screens, reached from the preferences' vendors view on a TV, on the remote configuration, whose vendor v1 has a disclosure file. */
@RunWith(RobolectricTestRunner::class)
class TvScreensTest {
    private lateinit var stub: ApiStub
    private lateinit var didomi: Didomi
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The server starts first because the configuration written below needs its URL.
        stub = TestSdk.startStub()
        // The stub's port changes with each run, so the test writes the configuration that names the disclosure URL
        val configs = File("target/test-classes/api/config")
        // tv-key.json is remote-key.json with the disclosure URL added after the exact text
        // "usesNonCookieAccess": true. If that text were spaced differently, the copy would carry
        // no URL. The file is overwritten on each setup.
        File(configs, "tv-key.json").writeText(File(configs, "remote-key.json").readText().replace("\"usesNonCookieAccess\": true",
            "\"usesNonCookieAccess\": true, \"deviceStorageDisclosureUrl\": \"${stub.url()}vendors/v1-disclosures.json\""))
        // Television mode is set before initialize, and the assertion below checks that the SDK
        // then reports a connected TV.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        didomi = TestSdk.fresh()
        // The SDK is initialized directly because TestSdk.start always uses remote-key.
        didomi.initialize(RuntimeEnvironment.getApplication(), DidomiInitializeParameters("tv-key", "org", null, "FR", true, null, stub.url()))
        TestSdk.await(didomi)
        assertEquals(DeviceType.ConnectedTv, didomi.deviceType)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = stub.stop()

    private fun view() = (activity.supportFragmentManager.findFragmentByTag(UiProvider.PREFERENCES_TAG) as DialogFragment).requireView()

    private fun text(id: Int) = view().requireViewById<TextView>(id).text.toString()

    private fun click(view: View) {
        view.performClick()
        TestSdk.idle()
    }

    private fun vendors(): ViewGroup {
        didomi.showPreferences(activity, Didomi.VIEW_VENDORS)
        TestSdk.idle()
        return view().requireViewById(R.id.tv_vendors_list)
    }

    /**
     * The first row is Vendor One, per the order checked in vendorsAreTheRequiredOnes.
     */
    private fun openVendorOne() = click(vendors().getChildAt(0))

    @Test
    fun vendorsAreTheRequiredOnes() {
        val list = vendors()
        assertEquals(listOf("Vendor One", "Vendor Two", "Essential Vendor"), (0 until list.childCount).map { (list.getChildAt(it) as Button).text })
    }

    @Test
    fun vendorShowsItsPurposesAndDisclosures() {
        openVendorOne()
        assertEquals("Vendor One\nPurposes based on consent: Store information, Analytics\n" +
            "Purposes based on legitimate interest: Basic ads\nSpecial purposes: Ensure security\nFeatures: Match data\n" +
            "Cookie max age: 86400 seconds\nNon-cookie access: yes", text(R.id.tv_vendor_details))
        // Disclosures arrive from the server after the screen opens. This polls for up to ten
        // seconds, running the looper every few milliseconds, before comparing.
        TestSdk.until { text(R.id.tv_vendor_disclosures).isNotEmpty() }
        assertEquals("Stored on the device:\nv1_uid (cookie): 86400 seconds\nv1_cache (web)", text(R.id.tv_vendor_disclosures))
    }

    @Test
    fun vendorPrivacyShowsItsPolicyUrl() {
        openVendorOne()
        click(view().requireViewById<View>(R.id.tv_vendor_privacy_button))
        assertEquals("https://v1.test/privacy", text(R.id.tv_vendor_privacy_url))
    }
}
