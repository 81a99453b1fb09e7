/*
 * Error consumer that only prints the Throwable's stack trace.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

internal class StackTraceErrorConsumer<T : Any> : Consumer<T>{
    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }
}
