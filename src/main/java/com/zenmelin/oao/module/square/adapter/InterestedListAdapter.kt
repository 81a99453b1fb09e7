/*
 * Binds each friend row of a list: the avatar with its frame, the display name, and a status line.
 * The status line's text, color and icon come from the friend's online, played-together and
 * room-type fields. The branches are checked in order, so a friend who is online and has played
 * together gets that label even when in a room.
 */
package com.zenmelin.oao.module.square.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import app.format.getFriendDisplayName
import app.common.res.ResourceHelper
import app.util2.TimeUtils
import java.util.Date

class InterestedListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_item_interested_list) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a FriendResponse.Simple; any other type fails this cast and throws.
        val friend = item as FriendResponse.Simple
        val avatarView = holder.getView<UICircleAvatarView>(R.id.avatarView)
        val playingStatus = holder.getView<TextView>(R.id.playing_status)
        avatarView.applyAvatarFrame(friend.avatar, friend.headWear)
        holder.setText(R.id.tv_nickname, friend.getFriendDisplayName())
        // Rows are recycled, so the icon and color left by an earlier bind are cleared or reset
        // before a branch sets them again.
        playingStatus.setCompoundDrawables(null, null, null, null)
        playingStatus.setTextColor(Color.parseColor("#57d47b"))
        if (friend.online && friend.played) {
            playingStatus.visibility = View.VISIBLE
            playingStatus.text = "一起玩过"
        } else if (friend.online && friend.roomType != 0) {
            playingStatus.visibility = View.VISIBLE
            val gameName = TextIconUtil.getGameTypeName(friend.roomType)
            if (TextUtils.isEmpty(gameName)) {
                playingStatus.text = "在线"
            } else {
                playingStatus.text = "${gameName}中"
                val drawable = ContextCompat.getDrawable(ResourceHelper.context, R.drawable.icon_status_tuilizhong)
                playingStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        } else if (friend.online) {
            playingStatus.visibility = View.VISIBLE
            playingStatus.text = "在线"
        } else {
            playingStatus.setTextColor(Color.parseColor("#919191"))
            // createTime is treated as seconds and scaled to milliseconds, so 90 becomes 90000.
            // Zero shows empty text instead of a time span.
            playingStatus.text = if (friend.createTime == 0L) "" else TimeUtils.getFriendlyTimeSpan(Date(friend.createTime * 1000))
        }
    }

}
