package io.didomi.sdk

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** What the SDK knows of the device, the host app and the API it talks to. */
class ApiConfiguration(val context: Context, private val parameters: DidomiInitializeParameters) {
    private var userAgent = "ConsentSDK/$SDK_VERSION (Android ${android.os.Build.VERSION.RELEASE})"

    fun getBaseUrl(): String = (parameters.remoteUrl ?: DEFAULT_URL).let { if (it.endsWith("/")) it else "$it/" }

    fun getUserAgent() = userAgent

    /** Sets the user agent to name/version. */
    fun setUserAgent(name: String, version: String) {
        userAgent = "$name/$version"
    }

    /** The id of the host app's drawable of that name, 0 when there is none. */
    fun getDrawableId(name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    /** Whether the device is a TV. */
    fun isTv() = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /** The host app's package name. */
    fun getAppPackage(): String = context.packageName

    /** The SDK version. */
    fun getSdkVersion() = SDK_VERSION

    /** The API key. */
    fun getApiKey(): String = parameters.apiKey

    /** The platform name. */
    fun getPlatform() = "android"

    companion object {
        const val SDK_VERSION = "1.0.0"
        const val DEFAULT_URL = "https://consent-api.example.com/"
    }
}
