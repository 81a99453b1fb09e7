/*
 * Binds each RoomInfo row of a room list. A row shows the cover with rounded corners, the tag, the
 * room name, a shortened online count, and the owner's avatar and remark-resolved nickname with a
 * sex icon. Two status codes drive the extra views: onStatus 0 marks the room offline, which hides
 * the head count and suppresses the iv_rcmd badge. roomStatus 3 shows that badge only while the
 * room is not offline.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.format.FriendManager
import app.image.transform.GlideApp
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.RoundedCornersTransformation
import java.util.Locale

class LantaRenListAdapter : BaseQuickAdapter<GetLantaRenListResponse.RoomInfo, BaseViewHolder>(R.layout.layout_item_voice_room_list) {
    /**
     * Built once and reused for every bind, so all covers get the same
     * RoundedCornersTransformation(8).
     */
    private val roundCornerOptions = RequestOptions()
            .transform(RoundedCornersTransformation(8))
    override fun convert(helper: BaseViewHolder, item: GetLantaRenListResponse.RoomInfo) {
        item.let {
            val context = helper.itemView.context
            // The same bg_photo_add drawable is shown while the cover loads and when loading
            // fails.
            GlideApp.with(context)
                    .load(it.coverUrl)
                    .placeholder(R.drawable.bg_photo_add)
                    .error(R.drawable.bg_photo_add)
                    .apply(roundCornerOptions)
                    .into(helper.getView<ImageView>(R.id.room_theme_image))
            helper.setText(R.id.voice_room_type, it.tag)
            helper.setText(R.id.short_description, it.roomName)
            val onlineNum = it.onlineNum
            // The count is shortened by range. For example, 9999 gives "9999", 10500 gives "1W",
            // and 12345 gives 1.2345 formatted as "1.2w". The default locale picks the decimal
            // separator, so some locales print "1,2w".
            val strNum = when {
                onlineNum <= 9999 -> onlineNum.toString()
                onlineNum <= 10999 -> "1W"
                else -> String.format(Locale.getDefault(), "%.1fw", onlineNum / 10000f)
            }
            helper.setText(R.id.current_person_num, "${strNum}人")

            val nicker = helper.getView<TextView>(R.id.nickname)
            GlideApp.with(context)
                    .load(it.userBrief.avatar)
                    .into(helper.getView<ImageView>(R.id.room_owner_avatar))

            // The shown name comes from FriendManager.resolveRemark with the owner's userId and
            // nickname, not from the nickname directly.
            helper.setText(R.id.nickname, it.userBrief.let { brief ->
                FriendManager.resolveRemark(brief.userId, brief.nickname)
            })

            val sexResId = NumberDisplayUtils.getSexIconRes(it.userBrief.sex)
            val sexIcon = ContextCompat.getDrawable(context, sexResId)

            // The sex icon is placed at the end of the nickname, at its intrinsic size.
            nicker.setCompoundDrawablesWithIntrinsicBounds(null, null, sexIcon, null)

            val off = it.onStatus == 0
            // With BaseViewHolder's setGone(viewId, visible), the offline overlay is shown only
            // when off is true.
            helper.setGone(R.id.room_offline_view, off)

            val rcm = it.roomStatus == 3
            // The badge needs both roomStatus 3 and an online room. For example, roomStatus 3 with
            // onStatus 0 keeps it hidden.
            helper.setGone(R.id.iv_rcmd, rcm && !off)
            // setVisible hides the count without removing it from the layout, and only for offline
            // rooms.
            helper.setVisible(R.id.current_person_num, !off)
        }

    }
}
