/*
 * Renders a VIP upgrade broadcast as a row that congratulates the player, with the nickname in
 * bold and the new level in the button color. bindView makes the level icon view square, widens
 * the gap before the server notice view, and shows the icon for the new level over the VIP
 * background.
 */
package app.notice

import app.anim.api.ScaleMode
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberLevelIcons
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

class VipUpgradeNotification : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        val fragment = (data as BroadcastData.VipUpgradeData).vipUpgrade
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        val avatarParams = ViewGroup.LayoutParams(imageSize, imageSize)
        container.addView(loadAvatar(context, fragment.player.avatar), avatarParams)
        container.addSpace(dpToPx(8))
        container.addView(createDefaultTextView(context, "恭喜"))
        // The spaces around the nickname and before VIP keep the highlighted parts apart from the
        // plain text segments.
        container.addView(createDefaultTextView(context, " ${fragment.player.nickName} ", buttonColor).apply {
            paint.isFakeBoldText = true
        })
        container.addView(createDefaultTextView(context, "等级升级到"))
        container.addView(createDefaultTextView(context, " VIP${fragment.level}", buttonColor))
        container.addSpace(dpToPx(20))
        return container
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        bg: ImageView?,
        vipLevel: UIAnimatableView?,
        serverNoticeView: ServerNoticeView?
    ) {
        val fragment = (data as BroadcastData.VipUpgradeData).vipUpgrade
        // Setting the width to the current height makes the icon square, and LetterBox scaling
        // fits the icon inside it. layoutParams is assigned again so the change takes effect.
        vipLevel?.apply {
            setScaleMode(ScaleMode.LetterBox)
            val vipLp = layoutParams
            vipLp.width = vipLp.height
            layoutParams = vipLp
        }
        serverNoticeView?.apply {
            // The cast assumes the parent supplies margin layout params; otherwise it throws.
            val vipLp = layoutParams as ViewGroup.MarginLayoutParams
            vipLp.marginEnd = dpToPx(30)
            layoutParams = vipLp
        }
        vipLevel?.setSource(MemberLevelIcons.getLevelIconRes(fragment.level))
        bg?.setImageResource(R.drawable.bg_tongzhi_vip)
    }
}
