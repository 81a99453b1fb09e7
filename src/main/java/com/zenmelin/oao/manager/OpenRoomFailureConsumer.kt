package com.zenmelin.oao.manager

import li.g_2
import app.util2.LogUtils

/**
 * 获取开房条件失败
 */
object OpenRoomFailureConsumer : g_2<Throwable> {
    /**
     * Only logs a fixed message; the throwable itself is not recorded.
     */
    override fun accept(t: Throwable) {
        LogUtils.debug("StartGameManager", "获取开房条件失败，请稍候重试")
    }
}
