package storage

import android.content.SharedPreferences
import h.UserStatusParameters
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.apiEvents.ApiEventsQueue
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventDispatcher
import l0.ConsentParametersManager
import settings.SettingsRepository
import t.ConsentTokenIds
import vendors.VendorRepository
import java.util.Date

/** The user's saved consent: read, change and save it. */
class StorageManager(
    private val vendorRepository: VendorRepository,
    private val store: h0.ConsentTokenStore,
    private val settingsRepository: SettingsRepository,
    private val consentParameters: ConsentParametersManager,
    private val preferences: SharedPreferences
) {
    private var token = store.load(vendorRepository)

    /** The saved status. */
    fun getConsentToken(): ConsentToken = token

    /** Whether any status is saved. */
    fun hasAnyStatus() = token.updated != null

    /** Clears the saved status and when consent was asked. */
    fun clear() {
        store.clear()
        preferences.edit().remove(ASKED_KEY).apply()
        token = ConsentToken()
        consentParameters.writeConsentStrings(preferences)
    }

    /** Records that consent is being asked now. */
    fun markConsentAsked() = preferences.edit().putLong(ASKED_KEY, System.currentTimeMillis()).apply()

    /** Whether consent was last asked longer ago than the notice's days before showing again. */
    fun shouldAskAgain(): Boolean {
        val asked = preferences.getLong(ASKED_KEY, 0)
        return asked == 0L || System.currentTimeMillis() - asked > settingsRepository.getConfiguration().notice.daysBeforeShowingAgain * DAY
    }

    /** The purpose's consent status; essential purposes are always enabled. */
    fun getPurposeStatus(purposeId: String) =
        if (vendorRepository.getPurpose(purposeId)?.isEssential == true) ConsentStatus.ENABLED else status(token.enabledPurposes, token.disabledPurposes, purposeId)

    /** The purpose's legitimate interest status. */
    fun getPurposeLegitimateInterestStatus(purposeId: String) = status(token.enabledLegitimatePurposes, token.disabledLegitimatePurposes, purposeId)

    /** The vendor's consent status. */
    fun getVendorStatus(vendorId: String) = status(token.enabledVendors, token.disabledVendors, vendorId)

    /** The vendor's legitimate interest status. */
    fun getVendorLegitimateInterestStatus(vendorId: String) = status(token.enabledLegitimateVendors, token.disabledLegitimateVendors, vendorId)

    /** The vendor's consent together with that of each of its consent purposes. */
    fun getVendorAndPurposesStatus(vendorId: String) = combined(getVendorStatus(vendorId), vendorRepository.getVendor(vendorId)?.purposeIds, ::getPurposeStatus)

    /** The vendor's legitimate interest together with that of each of its legitimate interest purposes. */
    fun getVendorAndPurposesLegitimateInterestStatus(vendorId: String) = combined(getVendorLegitimateInterestStatus(vendorId), vendorRepository.getVendor(vendorId)?.legIntPurposeIds, ::getPurposeLegitimateInterestStatus)

    /** Whether every given purpose and vendor has a consent status. */
    fun hasConsentStatus(purposes: Set<Purpose>, vendors: Set<Vendor>) =
        purposes.all { getPurposeStatus(it.id) != ConsentStatus.UNKNOWN } && vendors.all { getVendorStatus(it.id) != ConsentStatus.UNKNOWN }

    /** Whether every given purpose and vendor has a legitimate interest status. */
    fun hasLegitimateInterestStatus(purposes: Set<Purpose>, vendors: Set<Vendor>) =
        purposes.all { getPurposeLegitimateInterestStatus(it.id) != ConsentStatus.UNKNOWN } && vendors.all { getVendorLegitimateInterestStatus(it.id) != ConsentStatus.UNKNOWN }

    /** The enabled purposes, essential ones included. */
    fun getEnabledPurposes(): Set<Purpose> = (token.enabledPurposes.values + vendorRepository.getRequiredPurposes().filter { it.isEssential }).toSet()

    /** The IDs of the enabled purposes, essential ones included. */
    fun getEnabledPurposeIds(): Set<String> = Purpose.getIds(getEnabledPurposes())

    /** The purpose consent string of the saved status, as sent with a sync. */
    fun getPurposeConsentString(): String = ConsentParametersManager.bits(token.enabledPurposes.values.map { it.iabId })

    /** The vendor consent string of the saved status, as sent with a sync. */
    fun getVendorConsentString(): String = ConsentParametersManager.bits(token.enabledVendors.values.map { it.iabId })

    /** Enables or disables every required item of each kind. */
    fun setStatusForAll(purposes: Boolean, legIntPurposes: Boolean, vendors: Boolean, legIntVendors: Boolean, source: String,
          apiEvents: ApiEventsQueue, dispatcher: EventDispatcher): Boolean {
        val consentPurposes = vendorRepository.getRequiredConsentPurposes()
        val liPurposes = vendorRepository.getRequiredLegitimateInterestPurposes()
        val consentVendors = vendorRepository.getRequiredConsentVendors()
        val liVendors = vendorRepository.getRequiredLegitimateInterestVendors()
        return setStatus(
            if (purposes) consentPurposes else emptySet(), if (purposes) emptySet() else consentPurposes,
            if (legIntPurposes) liPurposes else emptySet(), if (legIntPurposes) emptySet() else liPurposes,
            if (vendors) consentVendors else emptySet(), if (vendors) emptySet() else consentVendors,
            if (legIntVendors) liVendors else emptySet(), if (legIntVendors) emptySet() else liVendors,
            true, source, apiEvents, dispatcher
        )
    }

    /** Gives the purposes and vendors named in the ID sets their new status and saves; true when something changed. */
    fun setStatus(parameters: UserStatusParameters, apiEvents: ApiEventsQueue, dispatcher: EventDispatcher): Boolean {
        fun purposesOf(ids: Set<String>?) = ids.orEmpty().mapNotNull { vendorRepository.getPurpose(it) }.toSet()
        fun vendorsOf(ids: Set<String>?) = ids.orEmpty().mapNotNull { vendorRepository.getVendor(it) }.toSet()
        return with(parameters) {
            setStatus(purposesOf(enabledPurposeIds), purposesOf(disabledPurposeIds), purposesOf(enabledLegitimatePurposeIds), purposesOf(disabledLegitimatePurposeIds),
                vendorsOf(enabledVendorIds), vendorsOf(disabledVendorIds), vendorsOf(enabledLegitimateVendorIds), vendorsOf(disabledLegitimateVendorIds),
                createEvents, source, apiEvents, dispatcher)
        }
    }

    /**
     * Gives each item passed its new status (essential purposes stay enabled) and saves. When
     * something changed and events are asked for, listeners and the API events hear of it.
     */
    fun setStatus(enabledPurposes: Set<Purpose>?, disabledPurposes: Set<Purpose>?, enabledLegIntPurposes: Set<Purpose>?,
          disabledLegIntPurposes: Set<Purpose>?, enabledVendors: Set<Vendor>?, disabledVendors: Set<Vendor>?,
          enabledLegIntVendors: Set<Vendor>?, disabledLegIntVendors: Set<Vendor>?, createEvents: Boolean, source: String,
          apiEvents: ApiEventsQueue, dispatcher: EventDispatcher): Boolean {
        val previous = idSets(token)
        val next = ConsentToken(
            LinkedHashMap(token.enabledPurposes), LinkedHashMap(token.disabledPurposes),
            LinkedHashMap(token.enabledLegitimatePurposes), LinkedHashMap(token.disabledLegitimatePurposes),
            LinkedHashMap(token.enabledVendors), LinkedHashMap(token.disabledVendors),
            LinkedHashMap(token.enabledLegitimateVendors), LinkedHashMap(token.disabledLegitimateVendors),
            token.created, token.updated, token.lastSyncDate
        )
        move(enabledPurposes?.filterNot { it.isEssential }, { it.id }, next.enabledPurposes, next.disabledPurposes)
        move(disabledPurposes?.filterNot { it.isEssential }, { it.id }, next.disabledPurposes, next.enabledPurposes)
        move(enabledLegIntPurposes?.filterNot { it.isEssential }, { it.id }, next.enabledLegitimatePurposes, next.disabledLegitimatePurposes)
        move(disabledLegIntPurposes?.filterNot { it.isEssential }, { it.id }, next.disabledLegitimatePurposes, next.enabledLegitimatePurposes)
        move(enabledVendors, { it.id }, next.enabledVendors, next.disabledVendors)
        move(disabledVendors, { it.id }, next.disabledVendors, next.enabledVendors)
        move(enabledLegIntVendors, { it.id }, next.enabledLegitimateVendors, next.disabledLegitimateVendors)
        move(disabledLegIntVendors, { it.id }, next.disabledLegitimateVendors, next.enabledLegitimateVendors)
        val current = idSets(next)
        if (current == previous && token.updated != null) return false
        next.updated = Date()
        if (next.created == null) next.created = next.updated
        token = next
        store.save(token)
        consentParameters.writeConsentStrings(preferences)
        if (createEvents) {
            dispatcher.triggerEvent(ConsentChangedEvent())
            apiEvents.trackConsentGiven(current[0], current[1], current[2], current[3], current[4], current[5], current[6], current[7],
                previous[0], previous[1], previous[2], previous[3], previous[4], previous[5], previous[6], previous[7], source)
        }
        return true
    }

    /** Records the time of a successful sync. */
    fun setLastSyncDate(date: Date) {
        token.lastSyncDate = date
        store.save(token)
    }

    private fun <T> move(items: Collection<T>?, id: (T) -> String, into: MutableMap<String, T>, from: MutableMap<String, T>) {
        items?.forEach {
            into[id(it)] = it
            from.remove(id(it))
        }
    }

    private fun idSets(t: ConsentToken) =
        listOf(ConsentTokenIds.enabledPurposeIds(t), ConsentTokenIds.disabledPurposeIds(t), ConsentTokenIds.enabledLegitimatePurposeIds(t), ConsentTokenIds.disabledLegitimatePurposeIds(t), ConsentTokenIds.enabledVendorIds(t), ConsentTokenIds.disabledVendorIds(t), ConsentTokenIds.enabledLegitimateVendorIds(t), ConsentTokenIds.disabledLegitimateVendorIds(t))

    private fun <T> status(enabled: Map<String, T>, disabled: Map<String, T>, id: String) = when (id) {
        in enabled -> ConsentStatus.ENABLED
        in disabled -> ConsentStatus.DISABLED
        else -> ConsentStatus.UNKNOWN
    }

    private fun combined(vendorStatus: ConsentStatus, purposeIds: List<String>?, purposeStatus: (String) -> ConsentStatus): ConsentStatus {
        val all = listOf(vendorStatus) + purposeIds.orEmpty().map(purposeStatus)
        return when {
            ConsentStatus.DISABLED in all -> ConsentStatus.DISABLED
            all.all { it == ConsentStatus.ENABLED } -> ConsentStatus.ENABLED
            else -> ConsentStatus.UNKNOWN
        }
    }

    companion object {
        private const val ASKED_KEY = "consent_sdk_last_asked"
        private const val DAY = 86_400_000L
    }
}
