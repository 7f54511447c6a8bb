package io.didomi.sdk.events

import androidx.annotation.Keep
import listeners.EventListenerBase

/**
 * Event listener that is removed automatically upon receiving a ready or error event.
 */
@Keep
open class InitializationEventListener : EventListenerBase()
