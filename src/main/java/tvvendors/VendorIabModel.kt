package tvvendors

import providers.TextProvider
import resources.ResourceLoader
import vendors.VendorRepository

/** The vendors and the selected vendor, as the TV vendor screens show them. */
class VendorIabModel(val vendorRepository: VendorRepository, val resourceLoader: ResourceLoader, val textProvider: TextProvider)
