/*
 * Opens a player's detail page when clicked. A null player, or one whose uid is null or empty, is
 * ignored. Otherwise the avatar, nickname and uid go into a ChatOne, which is passed to
 * UserDetailLauncher together with the given activity.
 */
package com.zenmelin.oao.module.game.story

import android.view.View
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.wolf.common.protocol.Defined

class PlayerProfileClickListener(
    private val playerInfo: Defined.Player?,
    private val activity: ScriptGameResultActivity
) : ((View) -> Unit) {
    override fun invoke(v: View)  {
        playerInfo?.let { playerInfo ->
            if (!playerInfo.uid.isNullOrEmpty()) {
                playerInfo
            } else {
                null
            }
        }?.let { p ->
            UserDetailLauncher.openFromActivity(
                activity,
                ChatOne(p.avatar, p.nickname, p.uid)
            )
        }
    }
}
