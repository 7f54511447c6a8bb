package ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.notice.NoticeDialogFragment
import io.didomi.sdk.preferences.PreferencesDialogFragment
import java.lang.ref.WeakReference

/** Shows and hides the notice and preferences dialogs on the host activity. */
class UiProvider(private val noticeShown: m0.NoticeShownState) {
    private var activity = WeakReference<FragmentActivity>(null)

    /** Shows the notice, where the configuration's position says. */
    fun showNotice(activity: FragmentActivity, configuration: settings.Configuration) {
        this.activity = WeakReference(activity)
        noticeShown.setShown(true)
        if (!isNoticeVisible()) NoticeDialogFragment.newInstance(g.NoticePosition.from(configuration.notice) == g.NoticePosition.BOTTOM).showNow(activity.supportFragmentManager, NOTICE_TAG)
    }

    /** Shows the preferences, on the vendors when showVendors is true. */
    fun showPreferences(activity: FragmentActivity, showVendors: Boolean) {
        this.activity = WeakReference(activity)
        if (!isPreferencesVisible()) PreferencesDialogFragment.newInstance(showVendors).showNow(activity.supportFragmentManager, PREFERENCES_TAG)
    }

    /** Hides the notice. */
    fun hideNotice() = find(NOTICE_TAG)?.dismiss()

    /** Hides the preferences. */
    fun hidePreferences() = find(PREFERENCES_TAG)?.dismiss()

    /** Whether the notice is shown. */
    fun isNoticeVisible() = find(NOTICE_TAG) != null

    /** Whether the preferences are shown. */
    fun isPreferencesVisible() = find(PREFERENCES_TAG) != null

    private fun find(tag: String) = activity.get()?.supportFragmentManager?.findFragmentByTag(tag) as DialogFragment?

    companion object {
        const val NOTICE_TAG = "consent_notice"
        const val PREFERENCES_TAG = "consent_preferences"
    }
}
