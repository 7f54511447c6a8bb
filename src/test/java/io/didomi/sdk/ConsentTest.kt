/*
 * Checks how the consent status is set, read, saved, announced and reset for an FR instance. setUp
 * counts consentChanged events in changes, so tests can assert how many calls really altered the
 * status. The expected IDs assume the setup checked in InitializationTest. Purposes 1 and
 * analytics use consent, and 2 and 3 use legitimate interest. Security is essential. Vendor v1 has
 * consent, and v1 and v2 have legitimate interest.
 */
package io.didomi.sdk

import android.preference.PreferenceManager
import io.didomi.sdk.events.ConsentChangedEvent
import listeners.EventListenerBase
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ApiStub

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private lateinit var stub: ApiStub
    private lateinit var didomi: Didomi
    /**
     * Raised once per consentChanged event by the listener added in setUp.
     */
    private var changes = 0

    @Before
    fun setUp() {
        stub = TestSdk.startStub()
        didomi = TestSdk.start(stub, "FR")
        didomi.addEventListener(object : EventListenerBase() {
            override fun consentChanged(event: ConsentChangedEvent) { changes++ }
        })
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun agreeToAllIsSavedReadAndAnnounced() {
        assertTrue(didomi.shouldConsentBeCollected())
        assertTrue(didomi.setUserAgreeToAll())
        // A second agree changes nothing, so it returns false and adds no change event.
        assertFalse(didomi.setUserAgreeToAll())
        TestSdk.until { stub.bodies("events").isNotEmpty() }
        assertEquals(1, changes)
        assertTrue(stub.bodies("events")[0].contains("\"consent.given\""))
        val status = didomi.userStatus
        // security is enabled though no call named it, since it is an essential purpose.
        assertEquals(setOf("1", "analytics", "security"), status.purposes.enabled)
        assertEquals(setOf("2", "3"), status.legitimateInterestPurposes.enabled)
        assertEquals(setOf("v1"), status.vendors.enabled)
        assertEquals(setOf("v1", "v2"), status.legitimateInterestVendors.enabled)
        assertEquals(setOf("1", "analytics", "security"), didomi.enabledPurposeIds)
        assertEquals(setOf("v1"), didomi.enabledVendorIds)
        assertTrue(didomi.getUserConsentStatusForVendor("v1")!! && didomi.getUserStatusForVendor("v2"))
        assertFalse(didomi.isUserStatusPartial || didomi.shouldConsentBeCollected())
        assertTrue(didomi.hasAnyStatus())
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // These are IAB TCF strings with one character per purpose starting at purpose 1: "1"
        // grants consent for purpose 1, and "011" grants legitimate interest for 2 and 3 but not
        // 1.
        assertEquals("1", prefs.getString("IABTCF_PurposeConsents", null))
        assertEquals("011", prefs.getString("IABTCF_PurposeLegitimateInterests", null))
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1))
    }

    @Test
    fun disagreeSetsAndSurvivesARestart() {
        didomi.setUserDisagreeToAll()
        assertEquals(setOf("1", "analytics"), didomi.disabledPurposeIds)
        assertEquals(setOf("v1"), didomi.disabledVendorIds)
        assertEquals(setOf("security"), didomi.enabledPurposeIds)
        assertFalse(didomi.getUserConsentStatusForPurpose("1")!!)
        // A second start must read the saved disagreement back.
        val again = TestSdk.start(stub, "FR")
        assertEquals(setOf("1", "analytics"), again.disabledPurposeIds)
        assertEquals(setOf("v1"), again.disabledVendors.map { it.id }.toSet())
        assertEquals(setOf("security"), again.enabledPurposes.map { it.id }.toSet())
        assertFalse(again.getUserLegitimateInterestStatusForVendor("v2"))
    }

    @Test
    fun setsOfIdsAndObjectsMergeIntoTheStatus() {
        // The arguments are enabled and then disabled sets for purposes, legitimate interest
        // purposes, vendors and legitimate interest vendors. v2 is left out of the last two, so
        // the legitimate interest status stays partial.
        assertTrue(didomi.setUserStatus(setOf("1", "analytics"), setOf(), setOf("2", "3"), setOf(), setOf("v1", "v3"), setOf(),
            setOf("v1"), setOf()))
        assertTrue(didomi.isUserLegitimateInterestStatusPartial)
        // Only purpose 1 (disabled) and v2 (legitimate interest enabled) are passed. The earlier
        // choices are kept, and the status becomes complete.
        assertTrue(didomi.setUserStatusFromObjects(setOf(), setOf(didomi.getPurpose("1")), setOf(), setOf(), setOf(), setOf(),
            setOf(didomi.getVendor("v2")), setOf()))
        assertFalse(didomi.isUserStatusPartial)
        assertEquals(setOf("1"), didomi.disabledPurposes.map { it.id }.toSet())
        // Disabling purpose 1 makes v1's consent with required purposes false. It turns true after
        // setUserConsentStatus enables 1 below.
        assertEquals(false, didomi.getUserConsentStatusForVendorAndRequiredPurposes("v1"))
        assertEquals(true, didomi.getUserLegitimateInterestStatusForVendorAndRequiredPurposes("v1"))
        assertTrue(didomi.setUserConsentStatus(setOf("1"), setOf(), setOf(), setOf(), setOf(), setOf(), setOf(), setOf()))
        assertEquals(true, didomi.getUserConsentStatusForVendorAndRequiredPurposes("v1"))
        // The fourth set disables legitimate interest for purpose 2.
        assertTrue(didomi.setUserConsentStatusFromObjects(setOf(), setOf(), setOf(), setOf(didomi.getPurpose("2")), setOf(),
            setOf(), setOf(), setOf()))
        assertEquals(false, didomi.getUserLegitimateInterestStatusForPurpose("2"))
        // Five calls returned true but only four changes are expected, so this call, with its
        // trailing false, is the one not counted; TestSdk.idle runs the pending work before the
        // count.
        assertTrue(didomi.setUserStatus(setOf(), setOf("1"), setOf(), setOf(), setOf(), setOf(), setOf(), setOf(), false))
        TestSdk.idle()
        assertEquals(4, changes)
    }

    @Test
    fun partialStatusAndUnknownRules() {
        // analytics is in neither purpose set, so the consent status is partial. Its status and
        // v1's status with required purposes are therefore null.
        didomi.setUserStatus(setOf("1"), setOf(), setOf("2", "3"), setOf(), setOf("v1", "v3"), setOf(), setOf("v1", "v2"), setOf())
        assertTrue(didomi.isUserConsentStatusPartial)
        assertNull(didomi.getUserConsentStatusForPurpose("analytics"))
        assertNull(didomi.getUserConsentStatusForVendorAndRequiredPurposes("v1"))
        assertTrue(didomi.getUserConsentStatusForPurpose("security")!!)
        assertEquals(setOf("1", "security"), didomi.enabledPurposeIds)
        // v4 is not among the required vendors v1, v2 and v3, yet true is expected here.
        assertTrue(didomi.getUserLegitimateInterestStatusForVendorAndRequiredPurposes("v4"))
        // A US instance is expected to have a complete status, with consent for analytics read as
        // true.
        val us = TestSdk.start(stub, "US")
        assertFalse(us.isUserStatusPartial)
        assertTrue(us.getUserConsentStatusForPurpose("analytics")!!)
    }

    @Test
    fun resetClearsStatusUserIdAndAskDate() {
        val userId = didomi.userStatus.userId
        didomi.setUserAgreeToAll()
        // Marking the ask makes shouldAskAgain false, and reset must turn it true again.
        didomi.getUserStatusManager().markConsentAsked()
        assertFalse(didomi.getUserStatusManager().shouldAskAgain())
        didomi.reset()
        assertFalse(didomi.hasAnyStatus())
        assertTrue(didomi.userStatus.purposes.enabled == setOf("security"))
        assertNotEquals(userId, didomi.userStatus.userId)
        assertTrue(didomi.getUserStatusManager().shouldAskAgain() && didomi.shouldConsentBeCollected())
    }
}
