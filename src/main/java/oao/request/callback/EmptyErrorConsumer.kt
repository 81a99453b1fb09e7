/*
 * Accepts an error by casting it to Throwable, then discards it.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

internal class EmptyErrorConsumer<T : Any> : Consumer<T>{
    override fun accept(t: T) {
        (t as Throwable)
    }
}
