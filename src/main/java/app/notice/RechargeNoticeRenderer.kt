/*
 * Renders a first-recharge broadcast as one horizontal row. buildLayout assembles the avatar, a
 * congratulation sentence with the player's remark name and amount, the earned title, the word for
 * "title", and a debounced look button. bindView only sets a fixed icon and background image. Both
 * methods assume the data is RechargeData.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView
import app.format.FriendManager

/**
 * 充值通知渲染器
 */
class RechargeNoticeRenderer : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // Any other BroadcastData subtype throws ClassCastException here.
        val recharge = (data as BroadcastData.RechargeData).recharge
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val size = imageSize
        layout.addView(loadAvatar(context, recharge.player.avatar), ViewGroup.LayoutParams(size, size))
        // The remark is preferred over the nickname when the user has one, so friends see their
        // own label.
        val name = FriendManager.resolveRemark(recharge.player.userId, recharge.player.nickName)
        // With name "Ann" and amount 6, this reads "恭喜Ann首充6获得", then the title and "称号" follow in
        // separate views.
        val text = "恭喜${name}首充${recharge.amount}获得"
        layout.addView(createDefaultTextView(context, text))
        layout.addSmallSpace()
        // The same button color tints both the title text and the look button so they read as one
        // highlight.
        val c = buttonColor
        layout.addView(createDefaultTextView(context, recharge.title, color = c))
        layout.addSmallSpace()
        layout.addView(createDefaultTextView(context, "称号"))
        layout.addSpace(dpToPx(8))
        val lookButton = createLookButton(context, color = c)
        layout.addView(lookButton)
        lookButton.setClickDebouncedDelay(350L, RechargeClick)
        return layout
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        backgroundImageView: ImageView?,
        animatableView: UIAnimatableView?,
        textView: ServerNoticeView?
    ) {
        // This icon and background are fixed and do not depend on the recharge data.
        animatableView?.setSource(R.drawable.icon_tongzhi_xz)
        backgroundImageView?.setImageResource(R.drawable.bg_tongzhi_songli)
    }
}
