package io.didomi.sdk.models

/** A vendor's IDs in other vendor lists. */
class VendorNamespaces(val iab2: String? = null)
