package game.room.ui

import li.Consumer

/**
 * Adapts a Kotlin function to the stream library's Consumer callback type.
 */
class ActionConsumer<T>(
    private val action: (T) -> Unit
) : Consumer<T> {

    override fun accept(it: T) {
        action(it)
    }

}
