/*
 * Rx error consumer that only writes a failure to the debug log, under the live message parser's
 * tag.
 */
package app.live.room

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(item: Throwable) {
        LogUtils.debugFormat("LiveMainMessageParserHandler", "live message parser error " + item)
    }
}
