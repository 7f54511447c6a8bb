package p0

import app.callbacks.JsonDataCallback
import com.google.gson.Gson
import io.didomi.sdk.ApiConfiguration
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.BackgroundExecutor
import io.didomi.sdk.remote.HttpRequestSender
import org.json.JSONObject
import storage.StorageManager
import java.util.Date

/** Sends the user's status with the organization user to the sync endpoint, on the background thread. */
class UserSyncClient(
    private val apiConfiguration: ApiConfiguration,
    private val httpRequestSender: HttpRequestSender,
    private val organizationUserRepository: o0.OrganizationUserRepository,
    private val storageManager: StorageManager,
    private val dispatcher: EventDispatcher
) {
    /** Syncs when a user is set and the last sync is older than the configured frequency. */
    fun syncIfDue(model: io.didomi.sdk.user.sync.model.UserSyncModel) {
        val last = model.lastSyncDate?.time ?: 0
        if (organizationUserRepository.user != null && System.currentTimeMillis() - last >= model.sync.frequency * 1000) sync(model)
    }

    /** Syncs now, whatever the frequency. */
    fun sync(model: io.didomi.sdk.user.sync.model.UserSyncModel) {
        model.organizationUser = organizationUserRepository.user
        BackgroundExecutor.getInstance().execute(Runnable {
            httpRequestSender.postJson(apiConfiguration.getBaseUrl() + "sync", Gson().toJson(model), object : JsonDataCallback {
                override fun onJsonSuccess(data: JSONObject?) {
                    storageManager.setLastSyncDate(Date())
                    dispatcher.triggerEvent(SyncDoneEvent())
                }

                override fun onJsonFailure(data: JSONObject?) = dispatcher.triggerEvent(SyncErrorEvent())
            })
        })
    }
}
