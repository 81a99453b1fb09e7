/*
 * Task run on the layout's clear scheduler that removes gifts whose display time is up, logging
 * and swallowing any exception so later periodic runs are not cancelled.
 */
package com.zenmelin.oao.module.gifts.effect

import app.util2.LogUtils

/**
 * 清理界面上的到时礼物
 * @property layout SimpleRewardEffectLayout
 */
class ClearTask(val layout: SimpleRewardEffectLayout): SimpleRewardEffectLayout.Task {
    override fun execute() {
        try {
            SimpleRewardEffectLayout.removeExpiredGifts(layout)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debugFormat("SimpleRewardEffectLayout", "clear task error :${e.message}")
        }
    }
}
