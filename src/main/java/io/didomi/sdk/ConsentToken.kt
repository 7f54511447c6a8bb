package io.didomi.sdk

import java.util.Date

/** The user's saved status: what is enabled and disabled, and when it was set and synced. */
class ConsentToken(
    val enabledPurposes: MutableMap<String, Purpose> = LinkedHashMap(),
    val disabledPurposes: MutableMap<String, Purpose> = LinkedHashMap(),
    val enabledLegitimatePurposes: MutableMap<String, Purpose> = LinkedHashMap(),
    val disabledLegitimatePurposes: MutableMap<String, Purpose> = LinkedHashMap(),
    val enabledVendors: MutableMap<String, Vendor> = LinkedHashMap(),
    val disabledVendors: MutableMap<String, Vendor> = LinkedHashMap(),
    val enabledLegitimateVendors: MutableMap<String, Vendor> = LinkedHashMap(),
    val disabledLegitimateVendors: MutableMap<String, Vendor> = LinkedHashMap(),
    var created: Date? = null,
    var updated: Date? = null,
    var lastSyncDate: Date? = null
)
