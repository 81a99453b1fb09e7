/*
 * Sets the activity's chatLayout to the inverse of enabled through setCheckedSilently, and does
 * nothing while chatLayout is null.
 */
package com.zenmelin.oao.module.game.live.ui

/**
 * 设置第一个Item是否勾选
 */
class SetFirstItemCheckedAction(private val activity: WeddingSettingsActivity, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        activity.chatLayout?.setCheckedSilently(enabled.not())
    }
}
