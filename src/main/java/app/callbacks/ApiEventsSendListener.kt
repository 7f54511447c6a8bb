package app.callbacks

/** Told when the device is back online, so that pending events can go. */
interface ApiEventsSendListener {
    fun onConnected()
}
