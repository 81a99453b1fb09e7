/*
 * Fills each row of the recent gift list from one gift record: the sender's framed avatar, the
 * nickname, the send time, the gift icon and the count. The icon is not part of the record, so it
 * is looked up in the local gift cache by the gift id.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.widget.ImageView
import app.avatar.applyAvatarFrame
import app.gift.GiftCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TimeUtils
import com.zenmelin.oao.widget.UICircleAvatarView

class RecentGiftListAdapter : BaseQuickAdapter<RecentGiftListResponse.Gift, BaseViewHolder>(R.layout.item_recent_gift_layout) {
    override fun convert(viewHolder: BaseViewHolder, data: RecentGiftListResponse.Gift) {
        val giftId = data.giftId
        // This is null when the cache has no entry for the id, and the loader is then given a null
        // icon.
        val giftInfo = GiftCache.findGiftInfo(giftId)

        viewHolder.run {
            getView<UICircleAvatarView>(R.id.avatar).applyAvatarFrame(data.avatar, data.headWear)
            setText(R.id.nick_name, data.nickname)
            // A send time of 0 means it is unknown, so nothing is shown
            setText(R.id.send_time, if (data.tsInSecond == 0L) "" else TimeUtils.formatTimestamp(data.tsInSecond * 1000L))
            GlideImageUtils.loadImage(mContext, giftInfo?.icon, getView<ImageView>(R.id.gift_icon))
            // An amount of 3 is shown as "X3".
            setText(R.id.gift_count, "X${data.amount}")
        }
    }
}
