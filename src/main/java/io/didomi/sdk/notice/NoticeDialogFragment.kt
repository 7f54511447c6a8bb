/*
 * Shows the consent notice as a dialog whose text comes from the configuration, translated by the
 * text provider. Each button first dispatches its click event and then acts: agree and disagree
 * save one status for everything and hide the notice, and the others open the preferences or the
 * privacy policy. On a TV the privacy policy is a child fragment in notice_container; while it is
 * on the child back stack, the notice content is hidden and Back pops it. Build it with
 * newInstance(), since onCreateDialog requires the arguments.
 */
package io.didomi.sdk.notice

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.di.tv.TVNoticePrivacyFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.R
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent

/** The notice: its text, agree and disagree, and the ways to the preferences and the privacy policy. */
class NoticeDialogFragment : DialogFragment() {
    /**
     * This is taken when the fragment is constructed, so it holds whichever component was current
     * then; getInstance() throws if none has been created.
     */
    private val component = k.SdkComponent.getInstance()

    /** Back leaves the TV privacy screen before it closes the notice; a bottom notice sits at the bottom. */
    override fun onCreateDialog(savedInstanceState: Bundle?) = object : Dialog(requireContext(), theme) {
        override fun onBackPressed() {
            // popBackStackImmediate() returns false when there is nothing to pop. Only then does
            // Back fall through to the default cancel, which reaches onCancel().
            if (!childFragmentManager.popBackStackImmediate()) super.onBackPressed()
        }
    }.apply { if (requireArguments().getBoolean(BOTTOM)) window!!.setGravity(Gravity.BOTTOM) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.notice_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val configuration = component.settingsRepository.get().getConfiguration()
        view.findViewById<TextView>(R.id.notice_text)!!.text = component.textProvider.get().translate(configuration.notice.text)
        // Each click builds a fresh event from the constructor reference, dispatches it, and then
        // runs the action.
        fun onClick(id: Int, event: () -> Event, action: () -> Unit) = view.findViewById<View>(id)!!.setOnClickListener {
            component.dispatcher.triggerEvent(event())
            action()
        }
        onClick(R.id.notice_agree, ::NoticeClickAgreeEvent) { save(true) }
        onClick(R.id.notice_disagree, ::NoticeClickDisagreeEvent) { save(false) }
        onClick(R.id.notice_learn_more, ::NoticeClickMoreInfoEvent) { Didomi.getInstance().showPreferences(requireActivity()) }
        onClick(R.id.notice_view_vendors, ::NoticeClickViewVendorsEvent) {
            Didomi.getInstance().showPreferences(requireActivity(), Didomi.VIEW_VENDORS)
        }
        onClick(R.id.notice_privacy_policy, ::NoticeClickPrivacyPolicyEvent) {
            if (component.apiConfiguration.get().isTv()) {
                childFragmentManager.beginTransaction().replace(R.id.notice_container, TVNoticePrivacyFragment())
                    .addToBackStack(null).commit()
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(configuration.app.privacyPolicyURL)))
            }
        }
        val content = view.findViewById<View>(R.id.notice_content)!!
        // Keeps the notice content hidden while a child screen is stacked: one privacy replace
        // gives a count of 1 and GONE, and popping it back to 0 shows the content again.
        childFragmentManager.addOnBackStackChangedListener {
            content.visibility = if (childFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        }
    }

    private fun save(enabled: Boolean) {
        // The same flag goes to all four settings, with "click" passed alongside the API events
        // queue and the dispatcher; the notice is hidden only after this call returns.
        component.storageManager.get().setStatusForAll(enabled, enabled, enabled, enabled, "click", component.apiEvents.get(), component.dispatcher)
        Didomi.getInstance().hideNotice()
    }

    /** Back or a touch outside closes the notice as hideNotice() does. */
    override fun onCancel(dialog: DialogInterface) = Didomi.getInstance().hideNotice()

    companion object {
        private const val BOTTOM = "bottom"

        fun newInstance(bottom: Boolean) = NoticeDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(BOTTOM, bottom) }
        }
    }
}
