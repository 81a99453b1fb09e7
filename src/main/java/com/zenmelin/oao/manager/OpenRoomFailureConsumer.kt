/*
 * Error handler for fetching room-opening conditions that logs a fixed message and ignores the
 * Throwable.
 */
package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * 获取开房条件失败
 */
object OpenRoomFailureConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.debugFormat("StartGameManager", "获取开房条件失败，请稍候重试")
    }
}
