package io.didomi.sdk

/** The saved status of one purpose or vendor. */
enum class ConsentStatus { ENABLED, DISABLED, UNKNOWN }
