package providers

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.apiEvents.ApiEventsQueue
import io.didomi.sdk.events.EventDispatcher
import storage.StorageManager
import vendors.VendorRepository

/** Choices made on the preferences screens and not saved yet. */
class SettingsStore(
    private val storageManager: StorageManager,
    private val vendorRepository: VendorRepository,
    private val apiEvents: ApiEventsQueue,
    private val dispatcher: EventDispatcher
) {
    val purposes = LinkedHashMap<String, Boolean>()
    val vendors = LinkedHashMap<String, Boolean>()

    /** The choice made, else the saved status: of consent when the purpose has that basis, else of legitimate interest. */
    fun isEnabled(purpose: Purpose) = purpose.isEssential || (purposes[purpose.id]
        ?: ((if (purpose.isConsent) storageManager.getPurposeStatus(purpose.id) else storageManager.getPurposeLegitimateInterestStatus(purpose.id)) == ConsentStatus.ENABLED))

    fun isEnabled(vendor: Vendor) = vendors[vendor.id]
        ?: ((if (vendor.purposeIds.isEmpty()) storageManager.getVendorLegitimateInterestStatus(vendor.id) else storageManager.getVendorStatus(vendor.id)) == ConsentStatus.ENABLED)

    /** Saves every required item as shown (or as [all] when given) with source "click", and closes the preferences. */
    fun save(all: Boolean? = null) {
        val requiredPurposes = vendorRepository.getRequiredPurposes()
        val requiredVendors = vendorRepository.getRequiredVendors()
        fun purposesWith(enabled: Boolean, legInt: Boolean) = requiredPurposes.filter {
            (all ?: isEnabled(it)) == enabled && if (legInt) it.isLegitimateInterest else it.isConsent
        }.toSet()
        fun vendorsWith(enabled: Boolean, legInt: Boolean) = requiredVendors.filter {
            (all ?: isEnabled(it)) == enabled && (if (legInt) it.legIntPurposeIds else it.purposeIds).isNotEmpty()
        }.toSet()
        storageManager.setStatus(purposesWith(true, false), purposesWith(false, false), purposesWith(true, true), purposesWith(false, true),
            vendorsWith(true, false), vendorsWith(false, false), vendorsWith(true, true), vendorsWith(false, true), true, "click", apiEvents, dispatcher)
        Didomi.getInstance().hidePreferences()
    }

    /** Forgets the choices not saved. */
    fun clear() {
        purposes.clear()
        vendors.clear()
    }
}
