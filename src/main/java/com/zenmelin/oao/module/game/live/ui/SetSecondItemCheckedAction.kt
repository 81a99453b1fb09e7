package com.zenmelin.oao.module.game.live.ui

/**
 * Sets the activity's strangerLayout to the inverse of enabled through setCheckedSilently, and
 * does nothing while strangerLayout is null.
 */
class SetSecondItemCheckedAction(private val activity: WeddingSettingsActivity, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        activity.strangerLayout?.setCheckedSilently(enabled.not())
    }
}
