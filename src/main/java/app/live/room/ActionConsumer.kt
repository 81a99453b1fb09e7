package app.live.room

import li.g_2

/**
 * Adapts a Kotlin lambda to the g_2 consumer interface.
 */
class ActionConsumer<T : Any>(private val action: (T) -> Unit) : g_2<T> {

    override fun accept(t: T) {
        action.invoke(t)
    }

}
