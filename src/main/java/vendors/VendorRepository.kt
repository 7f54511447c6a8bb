package vendors

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import providers.TextProvider
import settings.SettingsRepository

/**
 * The purposes and vendors of the configuration. A vendor is required when it has any consent,
 * legitimate interest or essential purpose; the purposes it uses are required with it.
 */
class VendorRepository(settingsRepository: SettingsRepository, textProvider: TextProvider) {
    private val configuration = settingsRepository.getConfiguration()
    private val purposes = LinkedHashMap<String, Purpose>()
    private val vendors = configuration.vendors.associateByTo(LinkedHashMap()) { it.id }
    private val requiredVendors: Set<Vendor>
    private val requiredPurposes: Set<Purpose>

    init {
        configuration.purposes.associateByTo(purposes) { it.id }
        for (custom in configuration.customPurposes) {
            purposes[custom.id] = Purpose(custom.id, null, textProvider.translate(custom.name),
                textProvider.translate(custom.description), custom.descriptionLegal?.let { textProvider.translate(it) }, true)
        }
        val essential = configuration.essentialPurposes.toSet()
        for (vendor in vendors.values) {
            val essentialIds = (vendor.purposeIds + vendor.legIntPurposeIds).filter { it in essential }.distinct()
            vendor.essentialPurposeIds.addAll(essentialIds)
            vendor.purposeIds.removeAll(essentialIds)
            vendor.legIntPurposeIds.removeAll(essentialIds)
        }
        requiredVendors = vendors.values.filter {
            it.purposeIds.isNotEmpty() || it.legIntPurposeIds.isNotEmpty() || it.essentialPurposeIds.isNotEmpty()
        }.toSet()
        for (vendor in requiredVendors) {
            vendor.purposeIds.forEach { purposes[it]?.isConsent = true }
            vendor.legIntPurposeIds.forEach { purposes[it]?.isLegitimateInterest = settingsRepository.isLegitimateInterestEnabled() }
        }
        essential.forEach { purposes[it]?.isEssential = true }
        for (category in configuration.preferences.categories) {
            category.purposeIds.forEach { purposes[it]?.category = category }
        }
        requiredPurposes = requiredVendors
            .flatMap { it.purposeIds + it.legIntPurposeIds + it.essentialPurposeIds }
            .mapNotNull { purposes[it] }.toCollection(LinkedHashSet())
    }

    /** The required vendors. */
    fun getRequiredVendors(): Set<Vendor> = requiredVendors

    /** The IDs of the required vendors. */
    fun getRequiredVendorIds(): Set<String> = requiredVendors.map { it.id }.toSet()

    /** The required purposes. */
    fun getRequiredPurposes(): Set<Purpose> = requiredPurposes

    /** The IDs of the required purposes. */
    fun getRequiredPurposeIds(): Set<String> = Purpose.getIds(requiredPurposes)

    /** The required purposes with a consent basis. */
    fun getRequiredConsentPurposes(): Set<Purpose> = requiredPurposes.filter { it.isConsent }.toSet()

    /** The required vendors with a consent basis. */
    fun getRequiredConsentVendors(): Set<Vendor> = requiredVendors.filter { it.purposeIds.isNotEmpty() }.toSet()

    /** The required purposes with a legitimate interest basis. */
    fun getRequiredLegitimateInterestPurposes(): Set<Purpose> = requiredPurposes.filter { it.isLegitimateInterest }.toSet()

    /** The required vendors with a legitimate interest basis. */
    fun getRequiredLegitimateInterestVendors(): Set<Vendor> = requiredVendors.filter { it.legIntPurposeIds.isNotEmpty() }.toSet()

    /** The IDs of the required vendors with a consent basis. */
    fun getRequiredConsentVendorIds(): Set<String> = getRequiredConsentVendors().map { it.id }.toSet()

    /** The IDs of the required purposes with a legitimate interest basis. */
    fun getRequiredLegitimateInterestPurposeIds(): Set<String> = Purpose.getIds(getRequiredLegitimateInterestPurposes())

    /** The purpose of that ID, or null. */
    fun getPurpose(purposeId: String?): Purpose? = purposes[purposeId]

    /** The vendor of that ID, or null. */
    fun getVendor(vendorId: String?): Vendor? = vendors[vendorId]

    /** Translates the custom purposes again, after the language changed. */
    fun translateCustomPurposes(textProvider: TextProvider) {
        for (custom in configuration.customPurposes) {
            purposes[custom.id]?.apply {
                name = textProvider.translate(custom.name)
                description = textProvider.translate(custom.description)
            }
        }
    }
}
