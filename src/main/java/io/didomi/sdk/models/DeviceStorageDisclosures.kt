package io.didomi.sdk.models

/** What a vendor stores on the device, as its disclosure file lists it. */
class DeviceStorageDisclosures(val disclosures: List<Disclosure> = emptyList()) {
    class Disclosure(
        val identifier: String? = null,
        val type: String? = null,
        val maxAgeSeconds: Long? = null,
        val domain: String? = null,
        val purposes: List<Int> = emptyList()
    )
}
