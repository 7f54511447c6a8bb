/*
 * Buffers API events and posts them as JSON to the configured base URL plus "events", with at most
 * one request in flight at a time. The track methods build events through the factory and pass
 * them to queueEvent, which puts each event in pendingEvents when idle or in deferredEvents while
 * isSending is true. The HTTP helper reports back through onJsonSuccess or onJsonFailure. Both
 * callbacks clear isSending and fold deferred events into pending; on success they also drop the
 * sent batch and send whatever remains. queueEvent and the callbacks are synchronized on the
 * instance, so the flag and both lists change under one lock.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.VisibleForTesting
import app.callbacks.ApiEventsSendListener
import app.callbacks.ConnectivityHelper
import app.callbacks.JsonDataCallback
import models.ApiEvent
import models.ApiEventsFactory
import com.google.gson.Gson
import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.Log
import io.didomi.sdk.remote.HttpRequestSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import optimization.ApiEventOptimizer
import org.json.JSONObject
import javax.inject.Inject

class ApiEventsQueue @Inject constructor(
    private val apiEventsFactory: ApiEventsFactory,
    private val connectivityHelper: ConnectivityHelper,
    private val contextHelper: ApiConfiguration,
    private val httpRequestHelper: HttpRequestSender,
    private val coroutineDispatcher: CoroutineDispatcher
) : JsonDataCallback, ApiEventsSendListener {

    /**
     * Holds the batch currently being sent plus any events kept after a failed send, so a later
     * success or reconnection sends them again.
     */
    private val pendingEvents = arrayListOf<ApiEvent>()
    /**
     * Events in this list join pendingEvents only inside the callbacks; if they went straight into
     * pendingEvents, a success would clear them unsent along with the batch in flight.
     */
    private val deferredEvents = arrayListOf<ApiEvent>()

    /**
     * Set when a request is launched and cleared only by a callback, so it gates both queueEvent
     * and onConnected.
     */
    private var isSending = false
    private val gson = Gson()
    /**
     * Records once-only event types; a type is added after queueEvent returns, even when the
     * optimizer dropped that event.
     */
    private val trackedTypes = mutableSetOf<ApiEventType>()

    /**
     * Runs under the instance lock shared with the three callbacks.
     */
    @Synchronized
    private fun queueEvent(apiEvent: ApiEvent) {
        // Drop events rejected by the optimizer
        if (ApiEventOptimizer.shouldSkip(apiEvent)) {
            return
        }

        // If we are already sending events then postpone this new event
        if (isSending) {
            deferredEvents.add(apiEvent)
            return
        }

        // Otherwise queue it as pending and send it immediately
        pendingEvents.add(apiEvent)
        // When offline, the failure callback runs directly, so isSending stays false and the event
        // waits in pendingEvents until onConnected or the next queued event.
        if (!connectivityHelper.isConnected()) {
            // We also stop here if we are not connected to the internet
            onJsonFailure(null)
        } else {
            // We are ready to send because we are not blocked by any previous async call
            isSending = true
            // Sends the whole pending list: for example, two events kept from an earlier failure
            // plus this one go out as one three-element array.
            sendEvents(*pendingEvents.toTypedArray())
        }
    }

    /**
     * Called only from synchronized callbacks; when nothing is pending it sends nothing and leaves
     * isSending false.
     */
    private fun sendPendingEvents() {
        val events = pendingEvents.toList()

        if (events.isNotEmpty()) {
            isSending = true
            sendEvents(*events.toTypedArray())
        }
    }

    private fun clearPendingEvents() {
        if (pendingEvents.isNotEmpty()) {
            pendingEvents.clear()
        }
    }

    /**
     * Deferred events are appended after the pending ones, so arrival order is kept within the
     * next batch.
     */
    private fun moveDeferredToPending() {
        if (deferredEvents.isNotEmpty()) {
            pendingEvents.addAll(deferredEvents)
            deferredEvents.clear()
        }
    }

    /**
     * Track page view event (only once)
     */
    fun trackPageView() {
        val type = ApiEventType.PAGE_VIEW
        // Queues the event first and only then marks the type, so a second call sends nothing.
        if (!trackedTypes.contains(type)) {
            queueEvent(apiEventsFactory.create(type, null))
            trackedTypes.add(type)
        }
    }

    /**
     * Track consent asked event (only once)
     */
    fun trackConsentAsked(
        purposeIds: Set<String>,
        legIntPurposeIds: Set<String>,
        vendorIds: Set<String>,
        vendorLegIntIds: Set<String>,
        position: String
    ) {
        val type = ApiEventType.CONSENT_ASKED
        if (!trackedTypes.contains(type)) {
            // The position argument becomes the event's view.
            val parameters = ConsentAskedApiEventParameters(
                purposeIds = purposeIds,
                legIntPurposeIds = legIntPurposeIds,
                vendorIds = vendorIds,
                vendorLegIntIds = vendorLegIntIds,
                view = position
            )
            queueEvent(apiEventsFactory.create(type, parameters))
            trackedTypes.add(type)
        }
    }

    /**
     * Has no once-only guard, so every call queues a new CONSENT_GIVEN event.
     */
    fun trackConsentGiven(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledLegitimatePurposeIds: Set<String>,
        disabledLegitimatePurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
        enabledLegIntVendorIds: Set<String>,
        disabledLegIntVendorIds: Set<String>,
        previousEnabledPurposeIds: Set<String>,
        previousDisabledPurposeIds: Set<String>,
        previousEnabledLegitimatePurposeIds: Set<String>,
        previousDisabledLegitimatePurposeIds: Set<String>,
        previousEnabledVendorIds: Set<String>,
        previousDisabledVendorIds: Set<String>,
        previousEnabledLegIntVendorIds: Set<String>,
        previousDisabledLegIntVendorIds: Set<String>,
        view: String?
    ) {
        // Each ConsentStatus takes the disabled set first and the enabled set second.
        val parameters = ConsentGivenApiEventParameters(
            purposeIds = ConsentGivenApiEventParameters.ConsentStatus(disabledPurposeIds, enabledPurposeIds),
            legIntPurposeIds = ConsentGivenApiEventParameters.ConsentStatus(disabledLegitimatePurposeIds, enabledLegitimatePurposeIds),
            previousPurposeIds = ConsentGivenApiEventParameters.ConsentStatus(previousDisabledPurposeIds, previousEnabledPurposeIds),
            previousLegIntPurposeIds = ConsentGivenApiEventParameters.ConsentStatus(previousDisabledLegitimatePurposeIds, previousEnabledLegitimatePurposeIds),
            vendorIds = ConsentGivenApiEventParameters.ConsentStatus(disabledVendorIds, enabledVendorIds),
            vendorLegIntIds = ConsentGivenApiEventParameters.ConsentStatus(disabledLegIntVendorIds, enabledLegIntVendorIds),
            previousVendorIds = ConsentGivenApiEventParameters.ConsentStatus(previousDisabledVendorIds, previousEnabledVendorIds),
            previousVendorLegIntIds = ConsentGivenApiEventParameters.ConsentStatus(previousDisabledLegIntVendorIds, previousEnabledLegIntVendorIds),
            view = view
        )
        queueEvent(apiEventsFactory.create(ApiEventType.CONSENT_GIVEN, parameters))
    }
    /**
     * Track ui action component shown purposes event (only once)
     */
    fun trackUiActionShownPurposes() {
        val type = ApiEventType.UI_ACTION_SHOWN_PURPOSES
        if (!trackedTypes.contains(type)) {
            queueEvent(apiEventsFactory.create(type, null))
            trackedTypes.add(type)
        }
    }

    /**
     * Track ui action component shown vendors event (only once)
     */
    fun trackUiActionShownVendors() {
        val type = ApiEventType.UI_ACTION_SHOWN_VENDORS
        if (!trackedTypes.contains(type)) {
            queueEvent(apiEventsFactory.create(type, null))
            trackedTypes.add(type)
        }
    }

    /**
     * Track ui action purpose changed event (only once)
     */
    fun trackUiActionPurposeChanged() {
        val type = ApiEventType.UI_ACTION_PURPOSE_CHANGED
        if (!trackedTypes.contains(type)) {
            queueEvent(apiEventsFactory.create(type, null))
            trackedTypes.add(type)
        }
    }

    /**
     * Track ui action vendor changed event (only once)
     */
    fun trackUiActionVendorChanged() {
        val type = ApiEventType.UI_ACTION_VENDOR_CHANGED
        if (!trackedTypes.contains(type)) {
            queueEvent(apiEventsFactory.create(type, null))
            trackedTypes.add(type)
        }
    }

    /*
     * Send the request through the http helper
     */
    @VisibleForTesting
    fun sendEvents(vararg apiEvents: ApiEvent) {
        // A single event is serialized as a JSON object and several as a JSON array, so the
        // request body's shape depends on the batch size.
        val json = if (apiEvents.size == 1) {
            gson.toJson(apiEvents[0])
        } else {
            gson.toJson(apiEvents)
        }
        // A new scope is built on the injected dispatcher for each call; launch returns at once,
        // so a caller holding the lock is not blocked by the HTTP call.
        val scope = CoroutineScope(coroutineDispatcher)
        scope.launch {
            // Passes the queue itself as the callback, which closes the send cycle through
            // onJsonSuccess or onJsonFailure.
            httpRequestHelper.postJson(contextHelper.getBaseUrl() + "events", json, this@ApiEventsQueue)
        }
    }

    /**
     * Called when the events were sent
     */
    @Synchronized
    override fun onJsonSuccess(json: JSONObject?) {
        // Order matters here: the sent batch is dropped before deferred events move in. For
        // example, if [A, B] succeeds while C is deferred, pending becomes [C] and C is sent as
        // its own request.
        isSending = false
        Log.i("API events sent")
        clearPendingEvents()
        moveDeferredToPending()
        sendPendingEvents()
    }

    /**
     * Called when sending the events failed
     */
    @Synchronized
    override fun onJsonFailure(json: JSONObject?) {
        // Event sending has failed: keep the events pending
        isSending = false
        // The failed batch stays pending and deferred events join it; nothing is retried here, so
        // the next queueEvent or onConnected sends them all together.
        Log.i("API events queued because previous sending failed")
        moveDeferredToPending()
    }

    /**
     * When we switch to online mode
     */
    @Synchronized
    override fun onConnected() {
        // While a request is in flight, the callback will handle the deferred events, so
        // reconnection does nothing here.
        if (!isSending) {
            moveDeferredToPending()
            sendPendingEvents()
        }
    }
}
