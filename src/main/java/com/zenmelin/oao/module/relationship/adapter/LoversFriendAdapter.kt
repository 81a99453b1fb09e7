/*
 * Lists marriage candidates. Each row shows the remark-resolved nickname, a guardian value, an
 * avatar and one state button whose text, colour, enabled flag and visibility come from the
 * candidate's closeness and canExpress codes.
 */
package com.zenmelin.oao.module.relationship.adapter

import app.avatar.applyAvatarFrame
import app.format.FriendManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.prop.RelationType
import tint.BackgroundTints

/**
 * 求婚-选择互为基友，互为闺蜜
 */
class LoversFriendAdapter : BaseQuickAdapter<LoversResp.MarryUser, BaseViewHolder>(R.layout.layout_item_lovers_friend) {

    /**
     * Enabled buttons get the pink_2AD tint and black text, disabled ones mine_shaft and gray_88.
     * isEnabled is set as well, so a disabled button does not respond to taps.
     */
    fun setButtonState(view: UIRoundTextView, state: Boolean) {
        if (state) {
            BackgroundTints.setColor(ResourceUtil.context, R.color.pink_2AD, view)
            view.setTextColor(ResourceUtil.getColor(R.color.black))
        } else {
            BackgroundTints.setColor(ResourceUtil.context, R.color.mine_shaft, view)
            view.setTextColor(ResourceUtil.getColor(R.color.gray_88))
        }
        view.isEnabled = state
    }

    override fun convert(helper: BaseViewHolder, item: LoversResp.MarryUser) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)

        helper.setText(R.id.nickname, FriendManager.resolveRemark(item.id, item.nickname))
        helper.setText(R.id.guardian, "守护值：${item.guardian}")
        val canExpress = helper.getView<UIRoundTextView>(R.id.btn_reply)
        // A Girl or BRO closeness overrides canExpress and shows a fixed, disabled label.
        when (item.closeness) {
            RelationType.Girl.code -> {
                canExpress.text = "互为闺蜜"
                // Made visible explicitly because a recycled holder may have been hidden by an
                // earlier row whose canExpress was 0.
                canExpress.setVisibleIf(true)
                setButtonState(canExpress, false)
            }
            RelationType.BRO.code -> {
                canExpress.text = "互为基友"
                canExpress.setVisibleIf(true)
                setButtonState(canExpress, false)
            }
            else -> {
                // Only canExpress 1 enables the button, and only 0 hides it. Values 2, 3 and any
                // unknown code show a disabled label. For example, canExpress 2 gives a visible
                // grey button that ignores taps.
                canExpress.text = when (item.canExpress) {
                    0 -> "无法求婚"
                    1 -> "求婚"
                    2 -> "等待"
                    3 -> "已脱单"
                    else -> "求婚"
                }
                setButtonState(canExpress, item.canExpress == 1)
                canExpress.setVisibleIf(item.canExpress != 0)
            }
        }
        avatarView.applyAvatarFrame(item.avatar, item.headWear)

        // Both the button and the avatar forward taps to the item-child click listener.
        helper.addOnClickListener(R.id.btn_reply, R.id.avatarView)
    }
}
