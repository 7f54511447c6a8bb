package resources

import app.callbacks.StringDataCallback
import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.remote.HttpRequestSender
import java.io.File

/**
 * Fetches the text at a URL through a file cache: the cached copy's time goes out as
 * If-Modified-Since, and the copy answers when the server says 304 or cannot be reached.
 */
class ResourceLoader(private val apiConfiguration: ApiConfiguration, private val httpRequestSender: HttpRequestSender) {

    /** The text at url, or null when neither the server nor the cache has it. */
    fun load(url: String, timeout: Int = 30000): String? {
        val cache = File(apiConfiguration.context.cacheDir, "resource_" + Integer.toHexString(url.hashCode()))
        var fetched: String? = null
        httpRequestSender.getString(url, object : StringDataCallback {
            override fun onStringSuccess(data: String) {
                // An empty body is the 304 answer: the cached copy is still current
                if (data.isNotEmpty()) {
                    cache.writeText(data)
                    fetched = data
                }
            }

            override fun onStringFailure(data: String) {}
        }, timeout, if (cache.exists()) cache.lastModified() else 0)
        return fetched ?: cache.takeIf { it.exists() }?.readText()
    }
}
