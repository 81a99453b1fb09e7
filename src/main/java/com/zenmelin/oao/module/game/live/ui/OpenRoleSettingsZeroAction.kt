/*
 * Opens WeddingRoleSettingsActivity, passing the value 0 and the held activity, each time the
 * callback is invoked.
 */
package com.zenmelin.oao.module.game.live.ui

class OpenRoleSettingsZeroAction(private val activity: WeddingSettingsActivity) : Function0<Unit> {
    override fun invoke() {
        WeddingRoleSettingsActivity.start(0, activity)
    }
}
