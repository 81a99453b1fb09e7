/*
 * Binds recent gift receipts as rows showing the sender's framed avatar, a remark-resolved
 * nickname, the send time, the gift icon and the count. Items are typed as Any but are cast to
 * RecentGiftListResponse.Gift. An item of any other type therefore throws ClassCastException
 * during binding.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.widget.ImageView
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.format.FriendManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WallGiftReceiveListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_wall_gift_receive_layout) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        val info = item as RecentGiftListResponse.Gift
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
        val nickNameView = helper.getView<NickNameView>(R.id.nick_name)
        avatarView.applyAvatarFrame(info.avatar, info.headWear)
        nickNameView.setNick(NickNameView.NickNameInfo(FriendManager.resolveRemark(info.uid, info.nickname), info.isVip, info.vipLevel, NickNameView.NickNameType.Default))
        val tsInSecond = info.tsInSecond
        // The timestamp is in seconds, so it is multiplied by 1000 for Calendar. A value of 0
        // means no time and gives an empty label. Other values are formatted as yyyy-MM-dd HH:mm
        // in the device's default locale and time zone.
        val sendTime = if (tsInSecond == 0L) {
            ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = tsInSecond * 1000L
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.time)
        }
        helper.setText(R.id.send_time, sendTime)
        helper.getView<ImageView>(R.id.gift_icon).loadImage(info.giftId)
        helper.setText(R.id.gift_count, "X${info.amount}")
    }
}
