/*
 * Delivers SDK events to registered EventListener objects on the Android main thread. triggerEvent
 * rejects event types that are not in a fixed known list, then posts notifyListeners to the main
 * looper. notifyListeners maps each event type to the matching listener callback. A listener that
 * is an InitializationEventListener is removed after it receives a ready or error event. Listeners
 * are kept in a copy-on-write set, so adding or removing listeners on other threads or during
 * dispatch does not disturb an ongoing iteration.
 */
package io.didomi.sdk.events

import android.os.Handler
import android.os.Looper
import io.didomi.sdk.Log
import dispatch.EventListener
import java.util.concurrent.CopyOnWriteArraySet

open class EventDispatcher {
    /**
     * Being a set, it ignores duplicates: registering the same listener twice makes add return
     * false, and that listener still gets one callback per event.
     */
    private val listeners: MutableSet<EventListener> = CopyOnWriteArraySet()

    /**
     * This list must match the branches in notifyListeners: a type missing here is logged and
     * dropped even if a branch exists for it, and a type listed here but with no branch reaches
     * listeners with no callback called.
     */
    private fun isUnknownEvent(event: Event): Boolean {
        return !(event is ConsentChangedEvent ||
                event is HideNoticeEvent ||
                event is ReadyEvent ||
                event is ShowNoticeEvent ||
                event is ShowPreferencesEvent ||
                event is HidePreferencesEvent ||
                event is NoticeClickAgreeEvent ||
                event is NoticeClickDisagreeEvent ||
                event is NoticeClickViewVendorsEvent ||
                event is NoticeClickMoreInfoEvent ||
                event is NoticeClickPrivacyPolicyEvent ||
                event is PreferencesClickAgreeToAllEvent ||
                event is PreferencesClickDisagreeToAllEvent ||
                event is PreferencesClickPurposeAgreeEvent ||
                event is PreferencesClickPurposeDisagreeEvent ||
                event is PreferencesClickViewVendorsEvent ||
                event is PreferencesClickSaveChoicesEvent ||
                event is PreferencesClickVendorAgreeEvent ||
                event is PreferencesClickVendorDisagreeEvent ||
                event is PreferencesClickVendorSaveChoicesEvent ||
                event is PreferencesClickViewPurposesEvent ||
                event is PreferencesClickAgreeToAllPurposesEvent ||
                event is PreferencesClickDisagreeToAllPurposesEvent ||
                event is PreferencesClickResetAllPurposesEvent ||
                event is PreferencesClickAgreeToAllVendorsEvent ||
                event is PreferencesClickDisagreeToAllVendorsEvent ||
                event is PreferencesClickCategoryDisagreeEvent ||
                event is PreferencesClickCategoryAgreeEvent ||
                event is ErrorEvent ||
                event is SyncDoneEvent ||
                event is SyncErrorEvent)
    }

    /**
     * Always runs on the main thread, since triggerEvent only posts it there.
     */
    private fun notifyListeners(event: Event) {
        // Iterate over a copy since listeners may be removed during dispatch
        for (listener in eventListeners.toList()) {
            // Branches are tested top to bottom and only the first match runs, so if one event
            // class extends another, the more specific one must come first.
            when (event) {
                is ConsentChangedEvent -> {
                    listener.consentChanged(event)
                }
                is HideNoticeEvent -> {
                    listener.hideNotice(event)
                }
                is ReadyEvent -> {
                    listener.ready(event)
                }
                is ShowNoticeEvent -> {
                    listener.showNotice(event)
                }
                is HidePreferencesEvent -> {
                    listener.hidePreferences(event)
                }
                is ShowPreferencesEvent -> {
                    listener.showPreferences(event)
                }
                is NoticeClickAgreeEvent -> {
                    listener.noticeClickAgree(event)
                }
                is NoticeClickDisagreeEvent -> {
                    listener.noticeClickDisagree(event)
                }
                is NoticeClickViewVendorsEvent -> {
                    listener.noticeClickViewVendors(event)
                }
                is NoticeClickMoreInfoEvent -> {
                    listener.noticeClickMoreInfo(event)
                }
                is NoticeClickPrivacyPolicyEvent -> {
                    listener.noticeClickPrivacyPolicy(event)
                }
                is PreferencesClickAgreeToAllEvent -> {
                    listener.preferencesClickAgreeToAll(event)
                }
                is PreferencesClickDisagreeToAllEvent -> {
                    listener.preferencesClickDisagreeToAll(event)
                }
                is PreferencesClickPurposeAgreeEvent -> {
                    listener.preferencesClickPurposeAgree(event)
                }
                is PreferencesClickPurposeDisagreeEvent -> {
                    listener.preferencesClickPurposeDisagree(event)
                }
                is PreferencesClickCategoryAgreeEvent -> {
                    listener.preferencesClickCategoryAgree(event)
                }
                is PreferencesClickCategoryDisagreeEvent -> {
                    listener.preferencesClickCategoryDisagree(event)
                }
                is PreferencesClickViewVendorsEvent -> {
                    listener.preferencesClickViewVendors(event)
                }
                is PreferencesClickViewPurposesEvent -> {
                    listener.preferencesClickViewPurposes(event)
                }
                is PreferencesClickSaveChoicesEvent -> {
                    listener.preferencesClickSaveChoices(event)
                }
                is PreferencesClickVendorAgreeEvent -> {
                    listener.preferencesClickVendorAgree(event)
                }
                is PreferencesClickVendorDisagreeEvent -> {
                    listener.preferencesClickVendorDisagree(event)
                }
                is PreferencesClickVendorSaveChoicesEvent -> {
                    listener.preferencesClickVendorSaveChoices(event)
                }
                is PreferencesClickAgreeToAllPurposesEvent -> {
                    listener.preferencesClickAgreeToAllPurposes(event)
                }
                is PreferencesClickDisagreeToAllPurposesEvent -> {
                    listener.preferencesClickDisagreeToAllPurposes(event)
                }
                is PreferencesClickResetAllPurposesEvent -> {
                    listener.preferencesClickResetAllPurposes(event)
                }
                is PreferencesClickAgreeToAllVendorsEvent -> {
                    listener.preferencesClickAgreeToAllVendors(event)
                }
                is PreferencesClickDisagreeToAllVendorsEvent -> {
                    listener.preferencesClickDisagreeToAllVendors(event)
                }
                is ErrorEvent -> {
                    listener.error(event)
                }
                is SyncDoneEvent -> {
                    listener.syncDone(event)
                }
                is SyncErrorEvent -> {
                    listener.syncError(event)
                }
            }
            // Remove init-only listeners upon receiving ready or error
            if (isTerminalEvent(event) && listener is InitializationEventListener) {
                removeListener(listener)
            }
        }
    }

    /**
     * notifyListeners, addListener and removeListener all go through this getter, so a subclass
     * that overrides it replaces the storage for all three.
     */
    open val eventListeners: MutableSet<EventListener>
        get() = this.listeners

    /**
     * With the default set, this returns false when the listener is already registered.
     */
    open fun addListener(listener: EventListener): Boolean {
        return eventListeners.add(listener)
    }

    /**
     * Returns false when the listener was not registered; notifyListeners also calls this for
     * init-only listeners.
     */
    open fun removeListener(listener: EventListener): Boolean {
        return eventListeners.remove(listener)
    }

    open fun triggerEvent(event: Event) {
        if (isUnknownEvent(event)) {
            // Unknown events are logged and dropped, and no listener is told.
            Log.e("Unable to trigger event of unknown type " + event.javaClass.name)
            return
        }
        // A new Handler is made for each call; posting defers delivery even when the caller is
        // already on the main thread, and the main looper's FIFO queue keeps events in the order
        // they were triggered.
        Handler(Looper.getMainLooper()).post { notifyListeners(event) }
    }

    /**
     * Whether the given event is a ready or error event
     */
    protected open fun isTerminalEvent(event: Event) = event is ReadyEvent || event is ErrorEvent

}
