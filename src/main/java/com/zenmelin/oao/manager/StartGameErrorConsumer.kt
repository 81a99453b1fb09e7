/*
 * Error handler for the start-game view request: it prints the stack trace and logs a failure line
 * under the StartGameManager tag.
 */
package com.zenmelin.oao.manager

import app.util2.LogUtils.debugFormat as logDebugFormat
import io.reactivex.rxjava3.functions.Consumer

object StartGameErrorConsumer: Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        logDebugFormat("StartGameManager", "显示开局视图失败 " + Unit)
    }

}
