package io.didomi.sdk.remote

import com.google.gson.Gson
import io.didomi.sdk.ConsentToken
import java.net.URLEncoder

/** Hands the saved status to a web view: as JavaScript that the page runs, or as a query string. */
object WebViewConsentStatus {
    private fun status(token: ConsentToken, apiKey: String, userId: String) = mapOf(
        "apiKey" to apiKey,
        "userId" to userId,
        "purposes" to mapOf("enabled" to t.ConsentTokenIds.h(token), "disabled" to t.ConsentTokenIds.d(token)),
        "legIntPurposes" to mapOf("enabled" to t.ConsentTokenIds.f(token), "disabled" to t.ConsentTokenIds.b(token)),
        "vendors" to mapOf("enabled" to t.ConsentTokenIds.i(token), "disabled" to t.ConsentTokenIds.e(token)),
        "legIntVendors" to mapOf("enabled" to t.ConsentTokenIds.g(token), "disabled" to t.ConsentTokenIds.c(token))
    )

    /** Script that sets window.consentStatus (with a vendor ID, also whether it is enabled) and tells the page. */
    @JvmStatic
    fun a(token: ConsentToken, apiKey: String, userId: String, vendorId: String?): String {
        val status = status(token, apiKey, userId).toMutableMap()
        if (vendorId != null) status["vendor"] = mapOf("id" to vendorId, "enabled" to (vendorId in token.enabledVendors))
        return "window.consentStatus = ${Gson().toJson(status)};" +
            "window.dispatchEvent(new CustomEvent('consentStatus', {detail: window.consentStatus}));"
    }

    /** The status as a query string parameter. */
    @JvmStatic
    fun a(token: ConsentToken, apiKey: String, userId: String): String =
        "consent_status=" + URLEncoder.encode(Gson().toJson(status(token, apiKey, userId)), "UTF-8")
}
