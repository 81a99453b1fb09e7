package com.zenmelin.oao.manager

import app.util2.LogUtils
import li.g_2

object RetryLogger : g_2<Throwable> {

    override fun accept(t: Throwable) {
        // Only logs. The throwable is neither printed nor rethrown here.
        LogUtils.debugFormat("StartGameManager","获取开房条件失败，请稍候重试")
    }
}
