/*
 * Gives every EventListener callback an empty body, so a subclass overrides only the events it
 * needs and the rest are ignored. The class is open and its overrides stay open, so any of them
 * can be replaced, and calling super from a replacement does nothing. Because the class is not
 * abstract, any new abstract member added to EventListener also needs an empty override here, or
 * this class stops compiling.
 */
package listeners

import dispatch.EventListener
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent

/** Event listener whose methods do nothing: override the ones of interest. */
open class EventListenerBase : EventListener {
    /**
     * StorageManager.setStatus raises this only when the saved ID sets changed and events were
     * asked for. By then the new token is already stored and the consent strings are written.
     */
    override fun consentChanged(event: ConsentChangedEvent) {}
    override fun hideNotice(event: HideNoticeEvent) {}
    /**
     * Lifecycle events of the SDK and of its notice and preferences screens. These bodies keep no
     * state, so each override stands alone.
     */
    override fun ready(event: ReadyEvent) {}
    override fun showNotice(event: ShowNoticeEvent) {}
    override fun hidePreferences(event: HidePreferencesEvent) {}
    override fun showPreferences(event: ShowPreferencesEvent) {}
    /**
     * Notice clicks. Overriding one of them leaves the others as no-ops.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {}
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {}
    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {}
    /**
     * Preference clicks come as separate agree and disagree methods. To track both directions of a
     * choice, a subclass must override both methods of the pair.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {}
    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {}
    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {}
    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {}
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {}
    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {}
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {}
    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {}
    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {}
    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {}
    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {}
    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {}
    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {}
    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {}
    /**
     * Errors reach a listener only through this method. The empty body drops them unless a
     * subclass overrides it.
     */
    override fun error(event: ErrorEvent) {}
    /**
     * UserSyncClient raises this after the sync POST succeeds and StorageManager has stored the
     * new last sync date.
     */
    override fun syncDone(event: SyncDoneEvent) {}
    /**
     * UserSyncClient raises this when the sync POST fails. In that case the stored last sync date
     * is left unchanged.
     */
    override fun syncError(event: SyncErrorEvent) {}
}
