package io.didomi.sdk.remote

import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.DidomiInitializeParameters
import resources.ResourceLoader

/** Fetches the configuration of the API key and notice from the remote URL. */
class RemoteConfigurationLoader(
    private val apiConfiguration: ApiConfiguration,
    private val resourceLoader: ResourceLoader,
    private val parameters: DidomiInitializeParameters
) {
    /** The configuration's text, or null when it should not be synced or cannot be had. */
    fun load(): String? {
        if (!parameters.shouldSyncConfig) return null
        val notice = parameters.noticeId?.let { "?notice=$it" } ?: ""
        return resourceLoader.load(apiConfiguration.getBaseUrl() + "config/" + parameters.apiKey + ".json" + notice)
    }
}
