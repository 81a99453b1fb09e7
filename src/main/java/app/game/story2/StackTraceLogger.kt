/*
 * An RxJava error handler that prints the throwable's stack trace and otherwise swallows the
 * error.
 */
package app.game.story2

import io.reactivex.rxjava3.functions.Consumer

object StackTraceLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
