/*
 * Fills one family-member row from a FriendResponse.Simple: nickname with VIP data, a selection
 * checkbox, a "playing" line, the avatar with its frame, and a role badge. Each view is set on
 * every bind, in both branches, so recycled rows do not keep the previous item's state.
 */
package com.zenmelin.oao.module.family.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.format.getFriendDisplayName
import app.listeners.ClickHandler

class FamilyMemberListAdapter : BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder>(R.layout.layout_item_family_member) {

    companion object {

        /**
         * Created once for the class and shared by every row.
         */
        val grayColor = ColorStateList.valueOf(Color.rgb(187, 187, 187))
        val yellowColor = ColorStateList.valueOf(Color.rgb(248, 225, 85))
    }

    override fun convert(helper: BaseViewHolder, item: FriendResponse.Simple) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatar)
        val nicknameView = helper.getView<NickNameView>(R.id.nickname)
        // Shows the name from getFriendDisplayName, together with the item's VIP flag and level.
        val nickNameInfo = NickNameView.NickNameInfo(noteName = getFriendDisplayName(item), item.isVip, item.vipLevel, NickNameView.NickNameType.Default)
        nicknameView.setNick(nickNameInfo)
        val playingStatus = helper.getView<TextView>(R.id.playing_status)
        val role = helper.getView<UIRoundTextView>(R.id.role)
        val selectedView = helper.getView<CheckBox>(R.id.selected_checkbox)
        // Non-mutual members get GONE, so the checkbox takes no space. For mutual members, the
        // current session user gets INVISIBLE (space kept) and everyone else gets VISIBLE.
        if (item.mutual) {
            if (UserSession.getInstance().userId == item.userId) {
                selectedView.visibility = View.INVISIBLE
            } else {
                selectedView.visibility = View.VISIBLE
            }
        } else {
            selectedView.visibility = View.GONE
        }

        val gameName = TextIconUtil.getGameTypeName(item.roomType)
        // The line is hidden if either condition holds. For example, roomType 0 hides it even when
        // getGameTypeName returns a non-empty name.
        if (TextUtils.isEmpty(gameName)  || item.roomType == 0) {
            playingStatus.visibility = View.GONE
        } else {
            helper.setText(R.id.playing_status, "·正在${gameName}中")
            playingStatus.visibility = View.VISIBLE
        }
        avatarView.applyAvatarFrame(
            avatar = item.avatar,
            frameId = item.headWear
        )
        // Checked state comes from recentlyAdded and is reset on each bind.
        selectedView.isChecked = item.recentlyAdded
        // A new listener is attached on each bind, so a recycled checkbox acts on the current
        // item.
        selectedView.setOnClickListener(ClickHandler(2, item, this))
        // uRank 64 gives a gray badge, 1 gives a yellow badge, and any other value hides the
        // badge.
        when (item.uRank) {
            64 -> {
                role.setRoundButtonBackgroundColor(grayColor)
                role.text = "管理员"
                role.setVisibleIf(true)
            }
            1 -> {
                role.setRoundButtonBackgroundColor(yellowColor)
                role.text = "群主"
                role.setVisibleIf(true)
            }
            else -> {
                role.setVisibleIf(false)
            }
        }
    }
}
