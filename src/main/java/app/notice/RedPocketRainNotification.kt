/*
 * Renders a red pocket rain broadcast as a horizontal row. The row holds the giver's avatar, text
 * naming the giver and the room, the amount in the button color, and a look button that opens the
 * room. bindView then sets the fixed icon and background for this kind of notice.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.format.FriendManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

class RedPocketRainNotification : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // The cast is unchecked, so this renderer works only with RedPocketRainData; any other
        // subtype throws ClassCastException.
        val fragment = (data as BroadcastData.RedPocketRainData).redPocketRain
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        val avatarParams = ViewGroup.LayoutParams(imageSize, imageSize)
        container.addView(loadAvatar(context, fragment.giver.avatar), avatarParams)
        container.addView(createDefaultTextView(context, "${FriendManager.resolveRemark(fragment.giver.userId,fragment.giver.nickName)}在${fragment.roomNo}房间发放了"))
        container.addSmallSpace()
        container.addView(createDefaultTextView(context, "${fragment.amount}海龟币", buttonColor))
        container.addSmallSpace()
        container.addView(createDefaultTextView(context, "红包雨"))
        container.addSpace(dpToPx(8))

        // The button is added only when roomNo is non-empty, since its click action opens that
        // room; without a room the row ends after the spacing.
        if(fragment.roomNo.isNullOrEmpty().not()) {
            val gotoBtn = createLookButton(context)
            container.addView(gotoBtn)
            gotoBtn.setClickDebouncedDelay(350L, RedPocketRainClickAction(fragment))
        }
        return container
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        bg: ImageView?,
        vipLevel: UIAnimatableView?,
        serverNoticeView: ServerNoticeView?
    ) {
        vipLevel?.setSource(R.drawable.icon_tongzhi_hb)
        bg?.setImageResource(R.drawable.bg_tongzhi_songli)
    }

}
