/*
 * Handles a failed selector request by printing the stack trace, logging, and passing false to the
 * optional callback.
 */
package com.zenmelin.oao.manager

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

class ShowFailureConsumer(
    private val callback: ((Boolean) -> Unit)? = null
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        LogUtils.debugFormat("StartGameManager","显示开局视图失败 $Unit")
        callback?.invoke(false)
    }
}
