/*
 * Binds Defined.User rows in one of two modes chosen by listType. Mode 1 is the online list, with
 * mic and kick buttons. Their visibility depends on the viewer's role and the listed user's
 * status, and a status tag shows for users on the mic. Mode 2 hides those buttons: managers and
 * the owner get a role tag, and everyone else gets an add-admin button. Any other listType changes
 * no visibility, so views keep their layout or recycled state. All three buttons are registered
 * for child clicks on every bind.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import android.view.View
import android.widget.TextView
import app.format.getProtocolUserDisplayName
import views.setEndIcon
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView

/**
 * listType
 * 1: 在线列表
 * ----viewerRole-----列表的查看者角色
 * 1： 房主
 * 2： 管理员
 */
class OnlineUserListAdapter(private val listType: Int,
                            private val viewerRole: Int) : BaseQuickAdapter<Defined.User, BaseViewHolder>(R.layout.layout_item_online) {

    /**
     * Read once when the adapter is built. It is used only to let a manager viewer act on their
     * own row.
     */
    private val currentUser: User = UserSession.getInstance().user
    override fun convert(helper: BaseViewHolder, item: Defined.User) {
        val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
        helper.setText(R.id.nameView, getProtocolUserDisplayName(item))
        avatarView.setCustomAttrs(item.avatar, item.headWear)

        val nameView = helper.getView<TextView>(R.id.nameView)
        val mikeOperateTv = helper.getView<TextView>(R.id.mike_operate_tv)
        val kickOutTv = helper.getView<TextView>(R.id.kick_out_tv)
        val addAdminTv = helper.getView<TextView>(R.id.add_admin_tv)
        val statusTv = helper.getView<UIRoundTextView>(R.id.status_tv)
        val roleTv = helper.getView<UIRoundTextView>(R.id.role_tv)

        // Mode 1 starts by showing the buttons and tags, then narrows them per case. Because rows
        // are recycled, each case must set every view it relies on.
        if (listType == 1) {
            mikeOperateTv.visibility = View.VISIBLE
            kickOutTv.visibility = View.VISIBLE

            addAdminTv.visibility = View.GONE
            statusTv.visibility = View.VISIBLE
            roleTv.visibility = View.VISIBLE

            // For a plain member, viewers with role 1 or 2 get a kick button and a mic button. The
            // mic button reads 下麦 when the member is on the mic and 上麦 otherwise. Other viewers
            // get neither button.
            if (item.userStatus == Defined.LiveUserStatus.MEMBER) {
                roleTv.visibility = View.GONE
                if (viewerRole == 1 || viewerRole == 2) {
                    if (item.microphone) {
                        mikeOperateTv.text = "下麦"
                        mikeOperateTv.visibility = View.VISIBLE
                        kickOutTv.visibility = View.VISIBLE
                    } else {
                        mikeOperateTv.text = "上麦"
                        mikeOperateTv.visibility = View.VISIBLE
                        kickOutTv.visibility = View.VISIBLE
                    }
                } else {
                    mikeOperateTv.visibility = View.GONE
                    kickOutTv.visibility = View.GONE
                }
            } else if (item.userStatus == Defined.LiveUserStatus.MANAGER) {
                // 房间身份， 管理员
                roleTv.visibility = View.VISIBLE
                roleTv.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                // For a manager row, viewer role 1 gets both buttons. Viewer role 2 gets only the
                // mic button, and only on their own row, since currentUser.id must equal
                // item.userId. Both roles see a yellow 管理 tag. Any other viewer role hides the
                // buttons and the tag.
                if (viewerRole == 1) {
                    // 房主视角
                    if (item.microphone) {
                        mikeOperateTv.text = "下麦"
                        mikeOperateTv.visibility = View.VISIBLE
                        kickOutTv.visibility = View.VISIBLE
                    } else {
                        mikeOperateTv.text = "上麦"
                        mikeOperateTv.visibility = View.VISIBLE
                        kickOutTv.visibility = View.VISIBLE
                    }
                    roleTv.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                    roleTv.setText("管理")
                } else if (viewerRole == 2) {
                    // 管理员视角
                    // 管理员视角，只能操作自己
                    if (item.userId == currentUser.id) {
                        if (item.microphone) {
                            mikeOperateTv.text = "下麦"
                            mikeOperateTv.visibility = View.VISIBLE
                            kickOutTv.visibility = View.GONE
                        } else {
                            mikeOperateTv.text = "上麦"
                            mikeOperateTv.visibility = View.VISIBLE
                            kickOutTv.visibility = View.GONE
                        }
                    } else {
                        mikeOperateTv.visibility = View.GONE
                        kickOutTv.visibility = View.GONE
                    }

                    roleTv.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                    roleTv.setText("管理")
                } else {
                    // 其他游戏角色
                    mikeOperateTv.visibility = View.GONE
                    kickOutTv.visibility = View.GONE
                    roleTv.visibility = View.GONE
                }
            } else {
                // 房间身份， 房主
                roleTv.visibility = View.VISIBLE
                // Any status other than MEMBER or MANAGER falls here and is shown as the owner: a
                // green 房主 tag and no buttons, whatever the viewer's role.
                roleTv.setText("房主")
                roleTv.setRoundButtonBackgroundColor(0xFF57D47B.toInt())
                kickOutTv.visibility = View.GONE
                mikeOperateTv.visibility = View.GONE
            }

            // The status tag depends only on whether the user is on the mic, after all role
            // branches have run.
            if (item.microphone) {
                statusTv.visibility = View.VISIBLE
            } else {
                statusTv.visibility = View.GONE
            }

        } else if (listType == 2) {
            // In mode 2, managers and the owner get a yellow tag, 管理 or 房主 by status, and no
            // add-admin button. All others get the add-admin button instead.
            mikeOperateTv.visibility = View.GONE
            kickOutTv.visibility = View.GONE
            if (item.userStatus == Defined.LiveUserStatus.MANAGER ||
                    item.userStatus == Defined.LiveUserStatus.OWNER) {
                addAdminTv.visibility = View.GONE
                roleTv.visibility = View.VISIBLE
                roleTv.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                roleTv.setText(if (item.userStatus == Defined.LiveUserStatus.MANAGER) "管理" else "房主")
            } else {
                addAdminTv.visibility = View.VISIBLE
                roleTv.visibility = View.GONE
            }
            statusTv.visibility = View.GONE
        }
        // All three buttons are registered even when hidden, so the click handler must tell them
        // apart by view id.
        helper.addOnClickListener(R.id.mike_operate_tv)
        helper.addOnClickListener(R.id.kick_out_tv)
        helper.addOnClickListener(R.id.add_admin_tv)
        // The sex icon is placed at the end of the display name.
        nameView.setEndIcon(NumberDisplayUtils.getSexIconRes(item.sex), true)
    }
}
