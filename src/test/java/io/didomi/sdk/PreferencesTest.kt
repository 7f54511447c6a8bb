/*
 * Exercises the preferences dialog: each test opens the purposes or vendors view and clicks rows
 * found by a view tag equal to a purpose, category or vendor ID. It then checks both the saved
 * user status and an ordered log of event labels. Setup runs before every test, so each test
 * starts with a new server, a reset SDK, an activity and an empty log. Choices made in the dialog
 * take effect only through a save or agree-to-all button; hiding the dialog drops them.
 */
package io.didomi.sdk

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.*
import listeners.EventListenerBase
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub
import ui.UiProvider

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private lateinit var stub: ApiStub
    private lateinit var didomi: Didomi
    private lateinit var activity: FragmentActivity
    /**
     * Agree events for purposes, categories and vendors all log as "agree <id>", so the order
     * checks mix them.
     */
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        stub = TestSdk.startStub()
        didomi = TestSdk.start(stub, "FR")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The listener is registered after initialization, so only events from the test's own
        // actions are logged.
        didomi.addEventListener(object : EventListenerBase() {
            override fun showPreferences(event: ShowPreferencesEvent) { events += "show" }
            override fun hidePreferences(event: HidePreferencesEvent) { events += "hide" }
            override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) { events += "agree ${event.purposeId}" }
            override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) { events += "agree ${event.categoryId}" }
            override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) { events += "reset" }
            override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) { events += "save" }
            override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) { events += "agree ${event.vendorId}" }
            override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) { events += "save vendors" }
            override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) { events += "agree to all" }
        })
    }

    @After
    fun tearDown() = stub.stop()

    private fun container() = activity.supportFragmentManager.findFragmentByTag(UiProvider.PREFERENCES_TAG) as DialogFragment

    /**
     * The first idle flushes a hide issued without idling, as at the second hidePreferences in the
     * first test. The second idle commits the dialog so its view exists.
     */
    private fun show(view: String = Didomi.VIEW_PURPOSES): View {
        TestSdk.idle()
        didomi.showPreferences(activity, view)
        TestSdk.idle()
        return container().requireView()
    }

    /**
     * With a tag, the click targets the view with that id inside the tagged row. Returning the
     * receiver lets clicks be chained on the dialog's root view.
     */
    private fun View.click(id: Int, tag: String? = null) = apply {
        (if (tag == null) this else findViewWithTag<View>(tag)!!).findViewById<View>(id)!!.performClick()
        TestSdk.idle()
    }

    /**
     * Collects the text of every leaf, depth first. A leaf that is not a TextView yields the
     * string "null", which the containment checks pass over.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOf((this as? TextView)?.text.toString())

    /**
     * The dialog back press leaves a category or purpose subscreen and returns to the list.
     */
    @Suppress("DEPRECATION")
    private fun back() = container().dialog!!.onBackPressed().also { TestSdk.idle() }

    @Test
    fun showPreferencesOpensThePurposesOrTheVendorsAndHidePreferencesDropsTheChoices() {
        show().click(R.id.prefs_item_switch, "analytics")
        assertTrue(didomi.isPreferencesVisible)
        didomi.hidePreferences()
        TestSdk.idle()
        assertFalse(didomi.isPreferencesVisible)
        // updated stays null because hiding dropped the switch change without saving it.
        assertNull(didomi.userStatus.updated)
        assertFalse(show().findViewWithTag<View>("analytics").findViewById<Switch>(R.id.prefs_item_switch)!!.isChecked)
        didomi.hidePreferences()
        assertNotNull(show(Didomi.VIEW_VENDORS).findViewById(R.id.prefs_all_vendors))
        // Opening and hiding are both logged. The second "hide" comes from the hidePreferences
        // call that show then flushes.
        assertEquals(listOf("show", "agree analytics", "hide", "show", "hide", "show"), events)
    }

    @Test
    fun thePurposesScreenOpensCategoriesPurposesAndAdditionalDataProcessing() {
        val view = show()
        assertTrue(view.texts().containsAll(listOf("Test App", "Advertising", "Measure", "Analytics", "Security")))
        // Purposes inside a category stay hidden until that category is opened by its name.
        assertFalse("Basic ads" in view.texts())
        view.click(R.id.prefs_item_name, "ads")
        assertTrue(view.texts().containsAll(listOf("Store information", "Basic ads")))
        back()
        view.click(R.id.prefs_item_switch, "analytics").click(R.id.prefs_item_name, "3")
        assertTrue("Measure ad performance" in view.texts())
        back()
        // Opening purpose 3 by name did not toggle it, while the earlier switch click kept
        // analytics on after going back.
        assertEquals(listOf(true, false), listOf("analytics", "3").map { view.findViewWithTag<View>(it).findViewById<Switch>(R.id.prefs_item_switch)!!.isChecked })
        // Opening a category or a purpose and going back logs nothing.
        assertEquals(listOf("show", "agree analytics"), events)
        view.click(R.id.prefs_additional)
        assertTrue(view.texts().containsAll(listOf("Ensure security", "Match data")))
    }

    @Test
    fun choicesWaitUntilSave() {
        show().click(R.id.prefs_item_switch, "3").click(R.id.prefs_reset).click(R.id.prefs_item_switch, "ads")
        // None of the three clicks takes effect before save.
        assertNull(didomi.userStatus.updated)
        container().requireView().click(R.id.prefs_save)
        val status = didomi.userStatus
        // Expected split after save: consent purposes {1, security} on and {analytics} off,
        // legitimate-interest purposes {2} on and {3} off.
        assertEquals(setOf("1", "security"), status.purposes.enabled)
        assertEquals(setOf("analytics"), status.purposes.disabled)
        assertEquals(setOf("2"), status.legitimateInterestPurposes.enabled)
        assertEquals(setOf("3"), status.legitimateInterestPurposes.disabled)
        assertFalse(didomi.isPreferencesVisible)
        assertEquals(listOf("show", "agree 3", "reset", "agree ads", "save", "hide"), events)
    }

    @Test
    fun theVendorsScreenSavesVendorsAndIsTheTvOneOnATv() {
        show(Didomi.VIEW_VENDORS).click(R.id.prefs_item_switch, "v1").click(R.id.prefs_vendors_save)
        assertEquals(setOf("v1"), didomi.userStatus.vendors.enabled)
        assertEquals(listOf("show", "agree v1", "save vendors", "hide"), events)
        // The application's UI mode switches to television only after the first save, so the next
        // vendors view is built as the TV fragment.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java))
            .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        show(Didomi.VIEW_VENDORS)
        assertTrue(container().childFragmentManager.findFragmentById(R.id.prefs_container) is TVVendorsFragment)
    }

    @Test
    fun agreeToAllSavesEverythingAndCloses() {
        show().click(R.id.prefs_agree_all)
        // Agree to all enables these purposes and vendor v1, saves and closes in one step, and
        // logs a single agree event.
        assertEquals(setOf("1", "analytics", "security"), didomi.userStatus.purposes.enabled)
        assertEquals(setOf("v1"), didomi.userStatus.vendors.enabled)
        assertFalse(didomi.isPreferencesVisible)
        assertEquals(listOf("show", "agree to all", "hide"), events)
    }
}
