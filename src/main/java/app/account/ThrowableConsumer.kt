/*
 * Shared RxJava error consumer that only prints each throwable's stack trace.
 */
package app.account

import io.reactivex.rxjava3.functions.Consumer

object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
