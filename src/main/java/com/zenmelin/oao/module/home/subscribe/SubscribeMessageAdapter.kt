/*
 * Binds subscription message rows. Every row gets a time text, so each registered layout needs
 * R.id.timeView. Type 1 rows also get a formatted HTML message, the extra text and an avatar. Type
 * -2012 rows use the unknown-message layout and get only the time.
 */
package com.zenmelin.oao.module.home.subscribe

import android.widget.ImageView
import app.format.FriendManager
import app.subscribe.SubscribeData
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Date
import androidx.core.text.HtmlCompat

class SubscribeMessageAdapter : BaseMultiItemQuickAdapter<SubscribeData, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(1, R.layout.item_subscribe_script)
        addItemType(-2012, R.layout.item_system_message_unknown)
    }

    override fun convert(helper: BaseViewHolder, item: SubscribeData) {
        // createTs is passed to Date, so it is read as milliseconds since the epoch.
        helper.setText(R.id.timeView, TimeUtils.formatSmart(Date(item.createTs)))
        when (helper.itemViewType) {
            1 -> {
                val content = item.content?.let {
                    val nickname = item.nickname
                    // content is a format template that is filled with the nickname and the remark
                    // FriendManager resolves for the user; a null content gives empty text.
                    StringUtils.format(it, nickname.toString(), FriendManager.resolveRemark(item.userId, nickname).toString())
                }
                // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
                helper.setText(R.id.text, HtmlCompat.fromHtml(content ?: "", 0))
                helper.setText(R.id.text1, "汤面：${item.extra}")
                val avatarView = helper.getView<ImageView>(R.id.avatarView)
                GlideImageUtils.loadImage(avatarView.context, item.avatar, avatarView)
                // Makes avatar taps reach the adapter's child click listener.
                helper.addOnClickListener(R.id.avatarView)
            }
        }
    }
}
