/*
 * Handles a tap on a room in the party list by joining that room through RoomNavigator. The row is
 * read from layoutHelper.partyAdapter at the tapped position, not from the adapter argument. A
 * null row ends the call, and an unknown game type number only shows a toast. For OAO rooms a
 * confirmation dialog can come first; every other case joins at once.
 */
package com.zenmelin.oao.module.home

import android.content.DialogInterface
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import app.ui.banner.RoomItem
import app.adapter.RoomNavigator
import app.util2.ToastUtil

class GameRoomClickAction(
    private val layoutHelper: PartyLayoutHelper
) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {

    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = layoutHelper.partyAdapter.getItem(position) as RoomItem? ?: return
        val gameType = Defined.GameType.forNumber(item.gameType)
        if (gameType == null) {
            ToastUtil.showToastIfReady("未知房间类型，请升级客户端查看")
            return
        }
        if (gameType == Defined.GameType.OAO) {
            val topBaseActivity: BaseActivity? = ActivityStack.getInstance().topBaseActivity
            // The dialog appears only when a top BaseActivity exists and the room has roomState 4
            // and mediaType 1. Confirming joins the room and cancelling just dismisses; without a
            // top activity the room is joined directly.
            if (topBaseActivity != null && item.roomState == 4 && item.mediaType == 1) {
                DialogUtils.createAlertDialog(topBaseActivity, false, "是否确认进入？","现在进入房间已无法参与推理，还会被透题哦！", "确认", "取消", DialogInterface.OnClickListener { _, _ ->
                    RoomNavigator.joinRoom(gameType, item.roomNo)
                }, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
            } else {
                RoomNavigator.joinRoom(gameType, item.roomNo)
            }
        } else {
            RoomNavigator.joinRoom(gameType, item.roomNo)
        }
    }
}
