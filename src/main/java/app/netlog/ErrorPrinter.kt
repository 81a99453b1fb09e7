/*
 * Handles stream errors by printing the throwable's stack trace.
 */
package app.netlog

import io.reactivex.rxjava3.functions.Consumer

/**
 * 异常打印
 */
object ErrorPrinter :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
