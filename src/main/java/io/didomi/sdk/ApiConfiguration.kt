package io.didomi.sdk

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** What the SDK knows of the device, the host app and the API it talks to. */
class ApiConfiguration(val context: Context, private val parameters: DidomiInitializeParameters) {
    private var userAgent = "ConsentSDK/$SDK_VERSION (Android ${android.os.Build.VERSION.RELEASE})"

    fun getBaseUrl(): String = (parameters.remoteUrl ?: DEFAULT_URL).let { if (it.endsWith("/")) it else "$it/" }

    fun getUserAgent() = userAgent

    fun b(name: String, version: String) {
        userAgent = "$name/$version"
    }

    /** The id of the host app's drawable of that name, 0 when there is none. */
    fun b(name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    fun h() = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    fun a(): String = context.packageName

    fun b() = SDK_VERSION

    fun c(): String = parameters.apiKey

    fun e() = "android"

    fun g() = userAgent

    companion object {
        const val SDK_VERSION = "1.0.0"
        const val DEFAULT_URL = "https://consent-api.example.com/"
    }
}
