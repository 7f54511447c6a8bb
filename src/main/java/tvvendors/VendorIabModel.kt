package tvvendors

import com.google.gson.Gson
import io.didomi.sdk.Purpose
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures
import resources.ResourceLoader
import settings.SettingsRepository
import vendors.VendorRepository

/** The vendors and the selected vendor, as the TV vendor screens show them. */
class VendorIabModel(val vendorRepository: VendorRepository, private val resourceLoader: ResourceLoader, settingsRepository: SettingsRepository) {
    private val configuration = settingsRepository.getConfiguration()
    lateinit var selectedVendor: Vendor

    /** The selected vendor's purposes, special purposes, features and special features by their label, named where known. */
    fun purposeLists(): Map<Int, List<String>> = with(selectedVendor) {
        mapOf(
            R.string.tv_consent_purposes to names(purposeIds, vendorRepository.getRequiredPurposes()),
            R.string.tv_legitimate_interest_purposes to names(legIntPurposeIds, vendorRepository.getRequiredPurposes()),
            R.string.tv_special_purposes to names(specialPurposeIds, configuration.specialPurposes),
            R.string.tv_features to names(featureIds, configuration.features),
            R.string.tv_special_features to specialFeatureIds
        )
    }

    private fun names(ids: List<String>, known: Collection<Purpose>) = ids.map { id -> known.find { it.id == id }?.name ?: id }

    /** The vendor's device storage disclosures, fetched from its URL the first time: not on the main thread. */
    fun disclosures(vendor: Vendor): DeviceStorageDisclosures? {
        if (!vendor.isDeviceStorageDisclosureComplete) {
            vendor.updateDeviceStorageDisclosures(resourceLoader.load(vendor.deviceStorageDisclosureUrl)
                ?.let { Gson().fromJson(it, DeviceStorageDisclosures::class.java) })
        }
        return vendor.deviceStorageDisclosures
    }
}
