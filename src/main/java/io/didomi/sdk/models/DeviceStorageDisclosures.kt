package io.didomi.sdk.models

/** What a vendor stores on the device, as its disclosure file lists it: {"disclosures": [{"identifier", "type", "maxAgeSeconds"}]}. */
class DeviceStorageDisclosures(val disclosures: List<Disclosure> = emptyList()) {
    class Disclosure(val identifier: String = "", val type: String = "", val maxAgeSeconds: Long? = null)
}
