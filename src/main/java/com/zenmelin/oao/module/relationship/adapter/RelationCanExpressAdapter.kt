/*
 * Lists candidates for the relation type given by closenessType. Each row shows nickname, guardian
 * value and avatar, plus a button whose label and enabled flag depend on how the candidate's
 * closeness code relates to that type.
 */
package com.zenmelin.oao.module.relationship.adapter

import app.avatar.applyAvatarFrame
import app.format.FriendManager
import app.prop.RelationType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversMarryUser
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import tint.BackgroundTints

/**
 * The relation being chosen. It decides whether a matching Girl or BRO closeness enables the
 * button.
 */
class RelationCanExpressAdapter(
    val closenessType: RelationType
) : BaseQuickAdapter<LoversMarryUser, BaseViewHolder>(R.layout.layout_item_relation_friend) {

    /**
     * Same styling rule as the marriage list but with a green_40 tint when enabled. This adapter
     * never hides the button.
     */
    fun setButtonState(view: UIRoundTextView, state: Boolean) {
        if (state) {
            BackgroundTints.setColor(ResourceUtil.context, R.color.green_40, view)
            view.setTextColor(ResourceUtil.getColor(R.color.black))
        } else {
            BackgroundTints.setColor(ResourceUtil.context, R.color.mine_shaft, view)
            view.setTextColor(ResourceUtil.getColor(R.color.gray_88))
        }
        view.isEnabled = state
    }

    override fun convert(helper: BaseViewHolder, item: LoversMarryUser) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)

        helper.setText(R.id.nickname, FriendManager.resolveRemark(item.id, item.nickname))
        helper.setText(R.id.guardian, "守护值：${item.guardian}")
        val canExpress = helper.getView<UIRoundTextView>(R.id.btn_reply)
        // Example with closenessType BRO: a BRO closeness gives an enabled button and a Girl
        // closeness a disabled one. A CP closeness is always disabled, and any other code gets an
        // enabled button with its own label.
        when (item.closeness) {
            RelationType.CP.code -> {
                canExpress.text = "互为CP"
                setButtonState(canExpress, false)
            }
            RelationType.Girl.code -> {
                when(closenessType){
                    RelationType.Girl -> {
                        canExpress.text = "使用"
                        setButtonState(canExpress, true)
                    }
                    else -> {
                        canExpress.text = "互为闺蜜"
                        setButtonState(canExpress, false)
                    }
                }
            }
            RelationType.BRO.code -> {
                when(closenessType){
                    RelationType.BRO -> {
                        canExpress.text = "使用"
                        setButtonState(canExpress, true)
                    }
                    else -> {
                        canExpress.text = "互为基友"
                        setButtonState(canExpress, false)
                    }
                }
            }
            else -> {
                canExpress.text = "去认证"
                setButtonState(canExpress, true)
            }
        }
        avatarView.applyAvatarFrame(item.avatar, item.headWear)

        helper.addOnClickListener(R.id.btn_reply, R.id.avatarView)
    }
}
