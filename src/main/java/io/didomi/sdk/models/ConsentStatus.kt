package io.didomi.sdk.models

/** The IDs enabled and disabled for one kind of item. */
data class ConsentStatus(val enabled: Set<String>, val disabled: Set<String>)
