/*
 * RxJava error consumer that logs message parse failures at debug level under the Netty-Response
 * tag and does not rethrow them.
 */
package app.config

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

/**
 * Netty 消息解析失败的错误日志回调
 */
class MessageParseErrorHandler<T : Throwable> : Consumer<T> {
    override fun accept(t: T) {
        LogUtils.debugFormat("Netty-Response", "oao message parser error $t")
    }

    companion object {
        /**
         * Shared instance typed for Throwable, so one object can serve any error stream.
         */
        val instance = MessageParseErrorHandler<Throwable>()
    }
}
