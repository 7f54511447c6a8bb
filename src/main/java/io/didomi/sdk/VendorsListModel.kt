package io.didomi.sdk

import resources.ResourceLoader
import vendors.VendorRepository

/** The vendors as the vendors screen shows them: those with a consent or legitimate interest basis. */
class VendorsListModel(val resourceLoader: ResourceLoader, val vendorRepository: VendorRepository, val localeManager: LocaleManager) {
    val vendors get() = vendorRepository.getRequiredConsentVendors() + vendorRepository.getRequiredLegitimateInterestVendors()
}
