package app.bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small in-process bus for one event type. post hands the event and its extras to every
 * registered callback at once, on the posting thread, in registration order.
 */
open class BaseEventBus<T> {

    private val callbacks = CopyOnWriteArrayList<EventCallback<T>>()

    /**
     * A callback registered twice is kept once.
     */
    fun register(callback: EventCallback<T>) {
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: EventCallback<T>) {
        callbacks.remove(callback)
    }

    fun post(event: T, extras: Map<String, Any?>?) {
        for (callback in callbacks) {
            callback.onEvent(event, extras)
        }
    }
}
