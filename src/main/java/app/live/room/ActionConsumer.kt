package app.live.room

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin lambda to the Consumer consumer interface.
 */
class ActionConsumer<T : Any>(private val action: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        action.invoke(t)
    }

}
