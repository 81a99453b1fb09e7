/*
 * Adapts an error-handling lambda to RxJava's Consumer of Throwable.
 */
package game.room.ui

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(
    private val action: (Throwable) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        action(e)
    }

}
