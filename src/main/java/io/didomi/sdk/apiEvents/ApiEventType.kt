package io.didomi.sdk.apiEvents

import com.google.gson.annotations.SerializedName

/** The kinds of API events, under the names the events endpoint knows. */
enum class ApiEventType {
    @SerializedName("pageview") PAGE_VIEW,
    @SerializedName("consent.asked") CONSENT_ASKED,
    @SerializedName("consent.given") CONSENT_GIVEN,
    @SerializedName("ui.action.shown.purposes") UI_ACTION_SHOWN_PURPOSES,
    @SerializedName("ui.action.shown.vendors") UI_ACTION_SHOWN_VENDORS,
    @SerializedName("ui.action.purpose.changed") UI_ACTION_PURPOSE_CHANGED,
    @SerializedName("ui.action.vendor.changed") UI_ACTION_VENDOR_CHANGED
}
