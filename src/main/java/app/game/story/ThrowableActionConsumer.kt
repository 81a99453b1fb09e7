/*
 * Wraps a lambda as an RxJava error Consumer, forwarding each Throwable.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

class ThrowableActionConsumer(
    private val action: (Throwable) -> Unit
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        action.invoke(t)
    }
}
