/*
 * Adapts a Kotlin lambda to RxJava's Consumer, forwarding every item.
 */
package game.room.ui

import io.reactivex.rxjava3.functions.Consumer

class ActionConsumer<T : Any>(
    private val action: (T) -> Unit
) : Consumer<T> {

    override fun accept(it: T) {
        action(it)
    }

}
