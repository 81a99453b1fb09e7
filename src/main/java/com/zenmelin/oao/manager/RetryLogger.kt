/*
 * Logs a fixed debug message for any Throwable it receives, without recording the error itself.
 */
package com.zenmelin.oao.manager

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object RetryLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LogUtils.debugFormat("StartGameManager","获取开房条件失败，请稍候重试")
    }
}
