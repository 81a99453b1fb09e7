/*
 * Task run on the layout's take scheduler that moves one queued gift onto the screen, logging and
 * swallowing any exception so later periodic runs are not cancelled.
 */
package com.zenmelin.oao.module.gifts.effect

import app.util2.LogUtils

/**
 * 从队列中拿出礼物展示到界面上
 * @property layout SimpleRewardEffectLayout
 */
class TakeTask(val layout: SimpleRewardEffectLayout): SimpleRewardEffectLayout.Task {
    override fun execute() {
        try {
            SimpleRewardEffectLayout.takeFromQueue(layout)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debugFormat("SimpleRewardEffectLayout", "take task error :${e.message}")
        }
    }
}
