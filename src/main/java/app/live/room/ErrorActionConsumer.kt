/*
 * Adapts a Kotlin lambda to an RxJava error Consumer, passing each Throwable through.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Consumer

class ErrorActionConsumer(private val action: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        action.invoke(t)
    }
}
