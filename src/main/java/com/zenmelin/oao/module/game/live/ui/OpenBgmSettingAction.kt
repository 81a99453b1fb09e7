/*
 * Starts LiveBGMSettingActivity from the held WeddingSettingsActivity each time this no-argument
 * callback is invoked.
 */
package com.zenmelin.oao.module.game.live.ui

import android.content.Intent

class OpenBgmSettingAction(private val activity: WeddingSettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startActivity(Intent(activity, LiveBGMSettingActivity::class.java))
    }
}
