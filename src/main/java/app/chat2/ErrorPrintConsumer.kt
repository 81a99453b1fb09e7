package app.chat2

import li.g_2

object ErrorPrintConsumer : g_2<Any?> {
    /**
     * Any value that is not a Throwable throws ClassCastException here.
     */
    override fun accept(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
