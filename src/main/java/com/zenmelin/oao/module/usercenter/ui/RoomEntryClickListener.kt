/*
 * Click handler, written as a (View) -> Unit function so it can be set directly as a click lambda,
 * that turns a user's detail response into a room join launched from UserDetailActivityV2.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.wolf.common.protocol.Defined.GameType
import app.adapter.RoomNavigator

/**
 * 点击后按资料中的房间类型和房间号进入房间，类型未知时提示更新版本。
 */
internal class RoomEntryClickListener(
    private val response: UserResponse.DetailResponse,
    private val detailActivity: UserDetailActivityV2
) : (View) -> Unit {

    override fun invoke(v: View) {
        val gameType = GameType.forNumber(response.gameType)
        // forNumber yields null for numbers the enum lacks, so both that case and
        // UNKNOWN_GAME_TYPE get the update toast.
        if (gameType == null || gameType == GameType.UNKNOWN_GAME_TYPE) {
            detailActivity.showToast("未知房间类型，请更新到最新版本")
        } else {
            if (RoomNavigator.joinRoomWithDefaults(gameType, response.roomNo)) {
                // The top activity's transition is replaced with anim_none only after a successful
                // join.
                ActivityStack.getInstance().getTopBaseActivity()?.run {
                    overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
                }
            }
        }
    }
}
