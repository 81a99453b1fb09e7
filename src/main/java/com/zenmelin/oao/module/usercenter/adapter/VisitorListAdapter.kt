package com.zenmelin.oao.module.usercenter.adapter

import android.text.format.DateUtils
import app.format.resolveRemark
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.data.VisitorItemInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.getSexIconRes
import com.zenmelin.oao.widget.UICircleAvatarView

class VisitorListAdapter(private val showDeleteButton: Boolean = false) : BaseQuickAdapter<VisitorItemInfo, BaseViewHolder>(R.layout.layout_item_visitor) {

    override fun convert(helper: BaseViewHolder, item: VisitorItemInfo) {
        val data = item as VisitorItemInfo
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
        val nickView = helper.getView<NickNameView>(R.id.nickname)
        // An empty id or "0" marks an anonymous visitor: a fixed icon, no frame, a muted nick
        // colour, and the city and sex views hidden.
        if (data.user.id.isEmpty() || data.user.id == "0") {
            avatarView.loadImage(R.drawable.icon_mysterious, false)
            avatarView.setFrameResource(0)
            nickView.setTextColor(0xFF4D4C92.toInt())
            nickView.setNick(NickNameView.NickNameInfo(data.user.nickname, false, 0))
            helper.setGone(R.id.tv_city, false)
            helper.setGone(R.id.sexView, false)
        } else {
            avatarView.setAvatar(data.user.avatar)
            avatarView.setCustomAttrs(data.user.avatar, data.user.headWear)
            nickView.setTextColor(0xFFFFFFFF.toInt())
            nickView.setNick(NickNameView.NickNameInfo(data.user.id.resolveRemark(data.user.nickname), data.user.isVip, data.user.vipLevel, NickNameView.NickType.Default))
            helper.setImageResource(R.id.sexView, getSexIconRes(data.user.sex))
            helper.setText(R.id.tv_city, data.city)
            helper.setGone(R.id.tv_city, true)
            helper.setGone(R.id.sexView, true)
        }
        val visitTime = data.visitTime
        val now = AppController.get().systemCurrentTime
        val delta = now - visitTime
        // Anything up to one minute, including a negative delta from clock skew, reads as one
        // minute. Exactly 60 minutes still uses the minute branch. For example, 90 minutes
        // (5,400,000 ms) reads as 1 hour.
        val toast = when {
            delta <= DateUtils.MINUTE_IN_MILLIS -> "1分钟前"
            delta <= DateUtils.HOUR_IN_MILLIS -> "${(delta / DateUtils.MINUTE_IN_MILLIS).toInt()}分钟前"
            delta < DateUtils.DAY_IN_MILLIS -> "${(delta / DateUtils.HOUR_IN_MILLIS).toInt()}小时前"
            else -> "${(delta / DateUtils.DAY_IN_MILLIS).toInt()}天前"
        }
        // A visitTime of 0 means no time is known, so the label is left blank.
        helper.setText(R.id.tv_time, if (visitTime == 0L) "" else toast)
        if (showDeleteButton) {
            helper.setGone(R.id.btnDelete, true)
            // The icon reflects isVisible. Taps go to the adapter's child click listener.
            helper.setImageResource(R.id.btnDelete, if (!data.visible) R.drawable.icon_qchu else R.drawable.icon_xs)
            helper.addOnClickListener(R.id.btnDelete)
        } else {
            helper.setGone(R.id.btnDelete, false)
        }
    }
}
