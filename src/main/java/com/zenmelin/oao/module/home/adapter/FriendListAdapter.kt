/*
 * Binds one FriendResponse.Simple row in a friend list: avatar with frame, nickname with VIP data,
 * a relation button, an online marker and optional keyword highlighting. The nickname is first set
 * from the display name. When a keyword is set, that nickname text is then overwritten with a
 * highlighted string taken from the user ID, the raw nickname or the display name, in that order.
 * Taps on the relation button are reported as child clicks, not row clicks.
 */
package com.zenmelin.oao.module.home.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.common.res.ResourceHelper
import app.format.getFriendDisplayName
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.KeywordHighlighter
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView

class FriendListAdapter : BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>(R.layout.layout_item_friends) {

    /**
     * A null or empty value turns highlighting off. Matching is case-sensitive, and a change only
     * reaches rows that are bound after it.
     */
    var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: FriendResponse.Simple) {

        val uiAvatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
        val nicknameView = helper.getView<NickNameView>(R.id.nickname)
        val flag = NickNameView.NickNameType.Default
        // This plain text stays in place whenever the keyword matches none of the three fields
        // below.
        nicknameView.setNick(NickNameView.NickNameInfo(item.getFriendDisplayName(), item.isVip, item.vipLevel, flag))
        uiAvatarView.applyAvatarFrame(item.avatar, item.headWear)

        helper.addOnClickListener(R.id.relationView)

        val uiTextView = helper.getView<UIRoundTextView>(R.id.relationView)
        // Relation 1 and 2 share the same text and background colours but differ in label and
        // icon. Any other value shows the green follow style. Every branch sets every property
        // because views are recycled, and branch 1 clears the drawables so it does not keep an
        // icon from an earlier row.
        when (item.relation) {
            1 -> {
                uiTextView.setTextColor(Color.WHITE)
                uiTextView.setRoundButtonBackgroundColor(0XFF2D2D2D.toInt())
                uiTextView.text = "已关注"
                uiTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            2 -> {
                uiTextView.setTextColor(Color.WHITE)
                uiTextView.setRoundButtonBackgroundColor(0XFF2D2D2D.toInt())
                uiTextView.text = "互关"
                ViewTintHelper.setStartDrawable(uiTextView, R.drawable.icon_hxgz, true)
            }
            else -> {
                uiTextView.setTextColor(0XFF06371E.toInt())
                uiTextView.setRoundButtonBackgroundColor(0XFF57D47B.toInt())
                ViewTintHelper.setStartDrawable(uiTextView, R.drawable.icon_jh, true)
                uiTextView.text = "关注"
            }
        }

        // The view id is resolved by name at run time instead of through R.id.
        val onlineView = helper.getView<TextView>(ResourceHelper.getViewId("online"))

        // Both states are set explicitly so a recycled row does not keep the previous row's
        // visibility.
        if (item.online) {
            onlineView.visibility = View.VISIBLE
        } else {
            onlineView.visibility = View.GONE
        }

        if (!keyword.isNullOrEmpty()) {
            val display = item.getFriendDisplayName()
            // The first matching field wins. With keyword "12", userId "A123" and nickname "x12",
            // the row shows "ID：" followed by the highlighted ID, and the nickname is not
            // highlighted.
            when {
                item.userId.contains(keyword!!, ignoreCase = false) -> {
                    val t = SpannableStringBuilder().append("ID：")
                    t.append(KeywordHighlighter.highlightKeyword(item.userId, keyword!!))
                    nicknameView.setText(t)
                }
                !item.nickname.isNullOrEmpty() && item.nickname!!.contains(keyword!!, ignoreCase = false) -> {
                    nicknameView.setText(KeywordHighlighter.highlightKeyword(item.nickname!!, keyword!!))
                }
                // The display name is checked only after the raw nickname fails to match, so it
                // covers a shown name that differs from the nickname.
                !display.isNullOrEmpty() && display.contains(keyword!!, ignoreCase = false) -> {
                    nicknameView.setText(KeywordHighlighter.highlightKeyword(display, keyword!!))
                }
            }
        }
    }
}
