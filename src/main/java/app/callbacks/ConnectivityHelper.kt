package app.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Knows whether the device is online, and tells the registered listener when it comes back online. */
class ConnectivityHelper(context: Context) : BroadcastReceiver() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var listener: ApiEventsSendListener? = null

    @Suppress("DEPRECATION")
    fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected == true

    override fun onReceive(context: Context, intent: Intent) {
        if (isConnected()) listener?.onConnected()
    }
}
