/*
 * Host-seat variant of the seat avatar that inflates its own layout with an extra role label. The
 * parent initView runs first, so the badge and marker lookups also resolve against this layout. A
 * bound user always shows the label, with text chosen by owner status. Empty and locked seats hide
 * it after the parent's own reset.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import app.model3.GameUser

class BlindHostAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlindAvatarView(context, attrs, defStyleAttr) {

    private var hostRoleView: TextView? = null

    override val layoutId: Int
        get() = R.layout.layout_blind_host_avatar_view

    override fun initView(context: Context, attrs: AttributeSet?) {
        super.initView(context, attrs)
        hostRoleView = findViewById(R.id.live_host_role_view)
    }

    override fun bindData(user: GameUser) {
        super.bindData(user)
        // Both branches make the label visible; only the owner-versus-host text differs.
        if (user.userStatus == Defined.LiveUserStatus.OWNER) {
            hostRoleView?.setVisibleIf(true)
            hostRoleView?.text = "房主"
        } else {
            hostRoleView?.setVisibleIf(true)
            hostRoleView?.text = "主持"
        }
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        hostRoleView?.setVisibleIf(false)
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        hostRoleView?.setVisibleIf(false)
    }
}
