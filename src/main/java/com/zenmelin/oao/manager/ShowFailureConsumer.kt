package com.zenmelin.oao.manager

import app.util2.LogUtils
import li.g_2

class ShowFailureConsumer(
    private val callback: ((Boolean) -> Unit)? = null
) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        LogUtils.debugFormat("StartGameManager","显示开局视图失败 $Unit")
        // Reports false so the caller learns the selector was not shown.
        callback?.invoke(false)
    }
}
