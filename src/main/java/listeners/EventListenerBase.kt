package listeners

import dispatch.EventListener
import io.didomi.sdk.events.*

/** Event listener whose methods do nothing: override the ones of interest. */
open class EventListenerBase : EventListener {
    override fun consentChanged(event: ConsentChangedEvent) {}
    override fun hideNotice(event: HideNoticeEvent) {}
    override fun ready(event: ReadyEvent) {}
    override fun showNotice(event: ShowNoticeEvent) {}
    override fun hidePreferences(event: HidePreferencesEvent) {}
    override fun showPreferences(event: ShowPreferencesEvent) {}
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {}
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {}
    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {}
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
    override fun error(event: ErrorEvent) {}
    override fun syncDone(event: SyncDoneEvent) {}
    override fun syncError(event: SyncErrorEvent) {}
}
