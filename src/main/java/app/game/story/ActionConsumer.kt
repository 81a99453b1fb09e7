/*
 * Wraps a Kotlin lambda as an RxJava Consumer, passing each value straight through.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class ActionConsumer<T : Any>(
    private val action: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        action.invoke(t)
    }
}
