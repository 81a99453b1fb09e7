package game.room.ui

import li.Consumer

/**
 * Adapts a Throwable handler to Consumer for the error side of subscribe.
 */
class ErrorConsumer(
    private val action: (Throwable) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        action(e)
    }

}
