package dispatch

import io.didomi.sdk.events.*

/** Receives SDK events: one method per event type, as EventDispatcher calls them. */
interface EventListener {
    fun consentChanged(event: ConsentChangedEvent)
    fun hideNotice(event: HideNoticeEvent)
    fun ready(event: ReadyEvent)
    fun showNotice(event: ShowNoticeEvent)
    fun hidePreferences(event: HidePreferencesEvent)
    fun showPreferences(event: ShowPreferencesEvent)
    fun noticeClickAgree(event: NoticeClickAgreeEvent)
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent)
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent)
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent)
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent)
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent)
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent)
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent)
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent)
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent)
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent)
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent)
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent)
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent)
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent)
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent)
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent)
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent)
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent)
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent)
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent)
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent)
    fun error(event: ErrorEvent)
    fun syncDone(event: SyncDoneEvent)
    fun syncError(event: SyncErrorEvent)
}
