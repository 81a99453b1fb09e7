/*
 * Error consumer that writes message parse failures to the debug log under the Netty-Response tag.
 */
package app.story

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

class MessageParseErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        LogUtils.debugFormat("Netty-Response", "oao message parser error $it")
    }

    companion object {

        /**
         * The logger holds no state, so one shared instance is exposed as a static field for Java
         * callers.
         */
        @JvmField
        val instance = MessageParseErrorLogger()

    }

}
