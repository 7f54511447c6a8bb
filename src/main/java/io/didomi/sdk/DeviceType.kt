package io.didomi.sdk

/** The kind of device the SDK runs on. */
enum class DeviceType { Mobile, ConnectedTv }
