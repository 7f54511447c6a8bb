/*
 * Drives the consent notice under Robolectric: each test starts a local API server and a reset SDK
 * for country FR, then shows the notice on a real FragmentActivity. It clicks the notice's buttons
 * and checks visibility, the saved user status and the order of notice events. A dynamic proxy
 * captures every listener call by name, so tests filter the log by substring. Each UI action is
 * followed by running the main looper, because dismissals, fragment commits and event dispatch are
 * posted there.
 */
package io.didomi.sdk

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import dispatch.EventListener
import io.didomi.sdk.models.ConsentStatus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and SDK, and
     * tearDown stops that server.
     */
    private val stub = TestSdk.startStub()
    private val didomi = TestSdk.start(stub, "FR")
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    init {
        // The proxy records the name of every interface method that is called. equals compares by
        // identity and hashCode is fixed, so the SDK can keep and compare the listener in its
        // collections.
        didomi.addEventListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventListener::class.java)) { p, m, a ->
            when (m.name) { "equals" -> p === a[0]; "hashCode" -> 0; else -> events.add(m.name) }
        } as EventListener)
    }

    @After
    fun tearDown() = stub.stop()

    private fun notice() = activity.supportFragmentManager.findFragmentByTag("consent_notice") as DialogFragment

    /**
     * Idling after the click lets posted work run, such as closing the dialog or opening another
     * screen, before the caller asserts.
     */
    private fun click(id: Int) {
        notice().requireView().findViewById<View>(id)!!.performClick()
        TestSdk.idle()
    }

    /**
     * Takes the union of the set that pick chooses (enabled or disabled) over consent purposes,
     * legitimate-interest purposes, vendors and legitimate-interest vendors. An ID found in
     * several groups counts once.
     */
    private fun ids(pick: (ConsentStatus) -> Set<String>) =
        didomi.userStatus.run { listOf(purposes, legitimateInterestPurposes, vendors, legitimateInterestVendors) }.flatMap(pick).toSet()

    @Test
    fun showNoticeShowsTheTextWhileConsentIsToCollect() {
        didomi.updateSelectedLanguage("fr")
        didomi.showNotice(activity)
        assertEquals("Nous et nos partenaires utilisons vos données", notice().requireView().findViewById<TextView>(R.id.notice_text)!!.text)
        assertEquals(Gravity.BOTTOM, notice().requireDialog().window!!.attributes.gravity)
        click(R.id.notice_agree)
        // Once the user agrees, consent is no longer to collect, so a plain showNotice leaves the
        // notice hidden.
        didomi.showNotice(activity)
        assertFalse(didomi.isNoticeVisible)
    }

    @Test
    fun agreeSavesEverythingAndCloses() {
        didomi.showNotice(activity)
        click(R.id.notice_agree)
        assertFalse(didomi.isNoticeVisible)
        assertEquals(setOf("1", "2", "3", "analytics", "security", "v1", "v2"), ids { it.enabled })
        // Matching on "otice" catches both "showNotice" and "noticeClickAgree" despite the
        // differing case.
        assertEquals(listOf("showNotice", "noticeClickAgree", "hideNotice"), events.filter { "otice" in it })
    }

    @Test
    fun forceShowNoticeShowsAfterDisagree() {
        didomi.showNotice(activity)
        click(R.id.notice_disagree)
        assertFalse(didomi.isNoticeVisible)
        // Unlike agreeing, disagreeing leaves "security" out of every disabled set.
        assertEquals(setOf("1", "2", "3", "analytics", "v1", "v2"), ids { it.disabled })
        // forceShowNotice shows the notice despite the saved choice. The back press below then
        // closes it, which logs hideNotice but no click event.
        didomi.forceShowNotice(activity)
        TestSdk.idle()
        assertTrue(didomi.isNoticeVisible)
        @Suppress("DEPRECATION") notice().requireDialog().onBackPressed()
        TestSdk.idle()
        assertFalse(didomi.isNoticeVisible)
        assertEquals(listOf("showNotice", "noticeClickDisagree", "hideNotice", "showNotice", "hideNotice"), events.filter { "otice" in it })
    }

    @Test
    fun hideNoticeClosesIt() {
        didomi.forceShowNotice(activity)
        didomi.hideNotice()
        TestSdk.idle()
        assertFalse(didomi.isNoticeVisible)
        assertTrue("hideNotice" in events)
    }

    @Test
    fun setupUiShowsTheNoticeUnlessShowNoticeDid() {
        didomi.showNotice(activity)
        didomi.hideNotice()
        TestSdk.idle()
        didomi.setupUI(activity)
        assertFalse(didomi.isNoticeVisible)
        didomi.setupUI(activity)
        assertTrue(didomi.isNoticeVisible)
    }

    @Test
    fun linksOpenThePreferencesAndThePrivacyPolicy() {
        didomi.forceShowNotice(activity)
        click(R.id.notice_learn_more)
        assertTrue(didomi.isPreferencesVisible)
        didomi.hidePreferences()
        TestSdk.idle()
        click(R.id.notice_view_vendors)
        assertTrue(didomi.isPreferencesVisible)
        click(R.id.notice_privacy_policy)
        // Outside TV mode, the privacy link starts an activity whose data is the policy URL. The
        // shadow activity captures that intent instead of opening it.
        assertEquals("https://app.test/privacy", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf("noticeClickMoreInfo", "noticeClickViewVendors", "noticeClickPrivacyPolicy"), events.filter { "Click" in it })
    }

    @Test
    fun privacyPolicyOnTvShowsItsScreen() {
        // In television mode, the same link shows the policy text and URL inside the notice
        // instead of starting an activity.
        shadowOf(activity.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        didomi.forceShowNotice(activity)
        click(R.id.notice_privacy_policy)
        val view = notice().requireView()
        assertEquals(listOf("Read our privacy policy at this address:", "https://app.test/privacy"),
            listOf(R.id.tv_notice_privacy_text, R.id.tv_notice_privacy_url).map { view.findViewById<TextView>(it)!!.text.toString() })
    }
}
