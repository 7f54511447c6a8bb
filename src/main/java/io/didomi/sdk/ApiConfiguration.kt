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
    fun b(name: String, version: String) {
        userAgent = "$name/$version"
    }

    /** The id of the host app's drawable of that name, 0 when there is none. */
    fun b(name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    /** Whether the device is a TV. */
    fun h() = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /** The host app's package name. */
    fun a(): String = context.packageName

    /** The SDK version. */
    fun b() = SDK_VERSION

    /** The API key. */
    fun c(): String = parameters.apiKey

    /** The platform name. */
    fun e() = "android"

    /** The user agent. */
    fun g() = userAgent

    companion object {
        const val SDK_VERSION = "1.0.0"
        const val DEFAULT_URL = "https://consent-api.example.com/"
    }
}
