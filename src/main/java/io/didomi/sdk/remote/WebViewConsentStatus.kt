package io.didomi.sdk.remote

import com.google.gson.Gson
import io.didomi.sdk.ConsentToken
import java.net.URLEncoder

/** Hands the saved status to a web view: as JavaScript that the page runs, or as a query string. */
object WebViewConsentStatus {
    private fun status(token: ConsentToken, apiKey: String, userId: String) = mapOf(
        "apiKey" to apiKey,
        "userId" to userId,
        "purposes" to mapOf("enabled" to t.ConsentTokenIds.enabledPurposeIds(token), "disabled" to t.ConsentTokenIds.disabledPurposeIds(token)),
        "legIntPurposes" to mapOf("enabled" to t.ConsentTokenIds.enabledLegitimatePurposeIds(token), "disabled" to t.ConsentTokenIds.disabledLegitimatePurposeIds(token)),
        "vendors" to mapOf("enabled" to t.ConsentTokenIds.enabledVendorIds(token), "disabled" to t.ConsentTokenIds.disabledVendorIds(token)),
        "legIntVendors" to mapOf("enabled" to t.ConsentTokenIds.enabledLegitimateVendorIds(token), "disabled" to t.ConsentTokenIds.disabledLegitimateVendorIds(token))
    )

    /** Script that sets window.consentStatus (with a vendor ID, also whether it is enabled) and tells the page. */
    @JvmStatic
    fun getJavaScript(token: ConsentToken, apiKey: String, userId: String, vendorId: String?): String {
        val status = status(token, apiKey, userId).toMutableMap()
        if (vendorId != null) status["vendor"] = mapOf("id" to vendorId, "enabled" to (vendorId in token.enabledVendors))
        return "window.consentStatus = ${Gson().toJson(status)};" +
            "window.dispatchEvent(new CustomEvent('consentStatus', {detail: window.consentStatus}));"
    }

    /** The status as a query string parameter. */
    @JvmStatic
    fun getQueryString(token: ConsentToken, apiKey: String, userId: String): String =
        "consent_status=" + URLEncoder.encode(Gson().toJson(status(token, apiKey, userId)), "UTF-8")
}
