/*
 * Fills a compact member cell from a GroupUserBrief: the avatar with its head wear, a coloured
 * avatar border, and a role flag chosen from role. Role 1 and role 64 each get a visible flag with
 * their own colour, and every other role keeps a gray border with the flag hidden.
 */
package com.zenmelin.oao.module.family.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.family.data.GroupUserBrief
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import de.hdodenhof.circleimageview.CircleImageView
import androidx.core.content.ContextCompat

class FamilySimpleMemberListAdapter :
    BaseQuickAdapter<GroupUserBrief, BaseViewHolder>(R.layout.layout_item_simple_member) {

    companion object {

        val grayColor = ColorStateList.valueOf(Color.rgb(187, 187, 187))
        val yellowColor = ColorStateList.valueOf(Color.rgb(248, 225, 85))
    }

    override fun convert(helper: BaseViewHolder, item: GroupUserBrief) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
        val memberFlag = helper.getView<UIRoundTextView>(R.id.member_flag)
        // Avatar image and head wear are both set through setCustomAttrs before any styling.
        avatarView.setCustomAttrs(item.avatar, item.headWear)
        when (item.role) {
            1 -> {
                // defaultColor takes the plain int from the ColorStateList, because these calls
                // use an int colour here.
                memberFlag.setRoundButtonBackgroundColor(yellowColor.defaultColor)
                (avatarView.avatarView as CircleImageView).apply {
                    setBorderColor(yellowColor.defaultColor)
                    // 1.5 dp is converted to pixels and then truncated to Int. For example, at
                    // density 3 it becomes 4.5 px, which is set as 4.
                    setBorderWidth(1.5f.dpToPxFloat().toInt())
                }
                memberFlag.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                memberFlag.text = "群主"
                memberFlag.setVisibleIf(true)
            }

            64 -> {
                memberFlag.setRoundButtonBackgroundColor(grayColor.defaultColor)
                (avatarView.avatarView as CircleImageView).apply {
                    setBorderColor(grayColor.defaultColor)
                    setBorderWidth(1.5f.dpToPxFloat().toInt())
                }
                memberFlag.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                memberFlag.text = "管理员"
                memberFlag.setVisibleIf(true)
            }

            else -> {
                (avatarView.avatarView as CircleImageView).apply {
                    // Every other role still gets a gray border, so ordinary members keep the same
                    // ring width as the labelled roles.
                    setBorderColor(grayColor.defaultColor)
                    setBorderWidth(1.5f.dpToPxFloat().toInt())
                }
                // The text is assigned even though the flag is hidden right after.
                memberFlag.text = "成员"
                memberFlag.setVisibleIf(false)
            }
        }

    }
}
