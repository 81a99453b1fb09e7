package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.format.FriendManager
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

class RechargeNotification : NotificationRenderer() {
    override fun bindView(
        context: Context,
        data: BroadcastData,
        shadeView: ImageView?,
        animView: UIAnimatableView?,
        avatarView: ServerNoticeView?
    ) {
        // The coin icon is fixed and does not depend on the data.
        animView?.setSource(R.drawable.icon_duo_jinbi)
        shadeView?.setImageResource(R.drawable.bg_tongzhi_songli)
    }

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // Only RechargeData is accepted. Other subtypes throw ClassCastException.
        data as BroadcastData.RechargeData
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // 头像 名字 富贵逼人，单次充值达 金额元
            val recharge = data.recharge
            addView(
                loadAvatar(context, recharge.player.avatar),
                ViewGroup.LayoutParams(imageSize, imageSize)
            )
            // The name follows the avatar directly, with no space view between them, and is tinted
            // with buttonColor.
            addView(
                createDefaultTextView(
                    context,
                    FriendManager.resolveRemark(
                        recharge.player.userId,
                        recharge.player.nickName
                    ).toString(), textColor = buttonColor
                )
            )
            addSmallSpace()
            addView(
                createDefaultTextView(
                    context,
                    "富贵逼人，单次充值达"
                )
            )
            addSmallSpace()
            addView(
                createDefaultTextView(
                    context,
                    "${recharge.amount}元"
                )
            )
            // The 8 dp trailing space pads the end of the row after the amount.
            addSpace(dpToPx(8))
        }
    }
}
