/*
 * Opens WeddingRoleSettingsActivity, passing the value 2 and the held activity, each time the
 * callback is invoked.
 */
package com.zenmelin.oao.module.game.live.ui

class OpenRoleSettingsTwoAction(private val activity: WeddingSettingsActivity) : Function0<Unit> {
    override fun invoke() {
        WeddingRoleSettingsActivity.start(2, activity)
    }
}
