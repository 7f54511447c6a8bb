package io.didomi.sdk

import resources.ResourceLoader
import vendors.VendorRepository

/** The vendors as the vendors screen shows them. */
class VendorsListModel(val resourceLoader: ResourceLoader, val vendorRepository: VendorRepository, val localeManager: LocaleManager)
