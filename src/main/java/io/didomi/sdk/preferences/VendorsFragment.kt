/*
 * Lists the vendors from the vendors list model under one switch that covers all of them. Each
 * switch change is written to the settings store's vendors map, dispatched as an event and
 * tracked, and then the rows rebuild. Nothing is saved until the save button calls store.save().
 */
package io.didomi.sdk.preferences

import android.os.Bundle
import android.widget.LinearLayout
import app.di.mobile.PurposesFragment
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent

/** The vendors screen on a phone. */
class VendorsFragment : PreferencesScreen() {
    private val component = k.SdkComponent.getInstance()
    private val store = component.settingsStore.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so it runs once per fragment instance and not on each rebuild.
        component.apiEvents.get().trackUiActionShownVendors()
    }

    override fun LinearLayout.build() {
        val vendors = component.vendorsListModel.get().vendors
        // all() is true on an empty list, so with no vendors this switch shows as on.
        switchRow(R.id.prefs_all_vendors, getString(R.string.prefs_all_vendors), vendors.all(store::isEnabled)) {
            choose(vendors, it, if (it) PreferencesClickAgreeToAllVendorsEvent() else PreferencesClickDisagreeToAllVendorsEvent())
        }
        vendors.forEach { vendor ->
            switchRow(R.id.prefs_item_switch, vendor.name, store.isEnabled(vendor), vendor.id) {
                choose(listOf(vendor), it, if (it) PreferencesClickVendorAgreeEvent(vendor.id) else PreferencesClickVendorDisagreeEvent(vendor.id))
            }
        }
        button(R.id.prefs_vendors_save, getString(R.string.prefs_save)) {
            component.dispatcher.triggerEvent(PreferencesClickVendorSaveChoicesEvent())
            store.save()
        }
        button(R.id.prefs_view_purposes, getString(R.string.prefs_view_purposes)) {
            component.dispatcher.triggerEvent(PreferencesClickViewPurposesEvent())
            open(PurposesFragment())
        }
    }

    private fun choose(vendors: Collection<Vendor>, enabled: Boolean, event: Event) {
        // The last choice written for an ID wins, and every choice is in the map before the event
        // is dispatched.
        vendors.forEach { store.vendors[it.id] = enabled }
        component.dispatcher.triggerEvent(event)
        component.apiEvents.get().trackUiActionVendorChanged()
    }
}
