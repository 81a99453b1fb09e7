/*
 * Binds each PlayerState row of the admin list. A row shows the display name, the avatar with
 * headwear, a sex icon after the nickname, an in-room label and a call_back button. Users in the
 * room get a green label and no button. Other users get a grey label and a visible button, whose
 * look depends on the item's selected flag. Every branch sets text, colour, enabled state and
 * visibility, so a recycled row never keeps a previous user's state.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import android.view.View
import android.widget.TextView
import app.format.getProtocolUserDisplayName
import app.model.PlayerState
import views.setEndIcon
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView

class AdminListAdapter : BaseQuickAdapter<PlayerState, BaseViewHolder>(R.layout.layout_item_admin) {
    override fun convert(helper: BaseViewHolder, item: PlayerState) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
        val user = item.user
        // A null user leaves the name empty, and the avatar gets null avatar and headwear.
        helper.setText(R.id.nameView, user?.let { getProtocolUserDisplayName(it) })
        avatarView.setCustomAttrs(user?.avatar, user?.headWear)
        val nickName = helper.getView<TextView>(R.id.nickname)
        val isInRoom = helper.getView<TextView>(R.id.is_in_room)
        val callBack = helper.getView<UIRoundTextView>(R.id.call_back)
        // A null user falls back to sex 0 for the icon lookup.
        nickName?.setEndIcon(NumberDisplayUtils.getSexIconRes(user?.sex ?: 0), true)
        if (user?.inRoom == true) {
            isInRoom?.text = "在房间内"
            isInRoom?.setTextColor(0xFF40D26D.toInt())
            callBack?.visibility = View.GONE
        } else {
            isInRoom?.text = "不在房间内"
            isInRoom?.setTextColor(0xFFA2A2A2.toInt())
            // A selected item gets a disabled, dark button reading 已召唤. Any other item gets an
            // enabled, green button reading 召唤.
            if (item.selected) {
                callBack?.isEnabled = false
                callBack?.text = "已召唤"
                callBack?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                callBack?.setTextColor(0xFF919191.toInt())
            } else {
                callBack?.setTextColor(0xFF06371E.toInt())
                callBack?.setRoundButtonBackgroundColor(0xFF57D47B.toInt())
                callBack?.isEnabled = true
                callBack?.text = "召唤"
            }
            callBack?.visibility = View.VISIBLE
        }
        // call_back is registered as a child click target on every bind, including rows where it
        // is gone or disabled.
        helper.addOnClickListener(R.id.call_back)
    }
}
