package com.zenmelin.oao.module.usercenter.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.module.gifts.GiftManager
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.wolf.common.util.TimeUtils
import com.zenmelin.wolf.common.widget.UICircleAvatarView

class RecentGiftListAdapter : BaseQuickAdapter<RecentGiftListResponse.Gift, BaseViewHolder>(R.layout.item_recent_gift_layout) {
    override fun convert(viewHolder: BaseViewHolder, data: RecentGiftListResponse.Gift) {
        val giftId = data.giftId
        // The gift info lookup can return null; the name, time and count still bind, and only the
        // icon depends on it.
        val giftInfo = GiftManager.getGiftInfo(giftId)

        viewHolder.run {
            getView<UICircleAvatarView>(R.id.avatar).setAvatarAndFrame(data.avatar, data.frame)
            setText(R.id.nick_name, data.nickName)
            // A send time of 0 means it is unknown, so nothing is shown
            setText(R.id.send_time, if (data.sendTime == 0L) "" else TimeUtils.formatTime(data.sendTime))
            GlideImageUtils.loadImage(mContext, giftInfo?.icon, getView<ImageView>(R.id.gift_icon))
            // The count is prefixed with "X", so a count of 3 shows as "X3".
            setText(R.id.gift_count, "X${data.giftCount}")
        }
    }
}
