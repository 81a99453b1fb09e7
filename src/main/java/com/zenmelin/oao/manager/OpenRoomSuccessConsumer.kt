/*
 * Success handler for fetching room-opening conditions that logs a fixed message and ignores the
 * cached conditions.
 */
package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * 获取开房条件成功
 */
object OpenRoomSuccessConsumer : Consumer<StartGameManager2.GuideConditionsCache> {
    override fun accept(t: StartGameManager2.GuideConditionsCache) {
        LogUtils.debugFormat("StartGameManager", "获取开房条件成功")
    }
}
