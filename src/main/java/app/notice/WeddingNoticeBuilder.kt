/*
 * Builds a wedding broadcast notice as one horizontal row: overlapping groom and bride avatars,
 * the message with both names filled in, and a look button when the broadcast carries a room
 * number. bindView only sets the wedding icon and background picture.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import app.format.FriendManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

class WeddingNoticeBuilder : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // Precondition: data must be WedOverThresholdData, or this cast throws ClassCastException.
        data as BroadcastData.WedOverThresholdData
        val layout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        val threshold = data.wedOverThreshold

        // 添加新人头像放在一起，交错布局
        val groomAvatar = loadAvatar(context, threshold.groom.avatar)
        layout.addView(groomAvatar, ViewGroup.LayoutParams(imageSize, imageSize))
        val brideAvatar = loadAvatar(context, threshold.bride.avatar)
        val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
        // A -4 dp left margin pulls the bride's avatar over the groom's edge.
        layoutParams.leftMargin = dpToPx(-4)
        layout.addView(brideAvatar, layoutParams)

        val groomName = FriendManager.resolveRemark(threshold.groom.userId, threshold.groom.nickName)
        val brideName = FriendManager.resolveRemark(threshold.bride.userId, threshold.bride.nickName)

        var source = data.content
        // {1} becomes the groom's name and {2} the bride's, with null names as empty, before
        // parsing as legacy HTML; "{1} and {2}" with A and B yields "A and B".
        source = source.replace("{1}", groomName.orEmpty())
        source = source.replace("{2}", brideName.orEmpty())
        val textView = createDefaultTextView(context, HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY))
        layout.addView(textView)

        val roomNo = threshold.roomNo
        // With a null or empty room number there is nothing to join, so neither the spacer nor the
        // button is added.
        if (!roomNo.isNullOrEmpty()) {
            layout.addSpace(dpToPx(8))
            val lookButton = createLookButton(context, color = -29461)
            layout.addView(lookButton)
            lookButton.setClickDebouncedDelay(350L, JoinRoomClickAction(threshold))
        }
        return layout
    }

    override fun bindView(context: Context, data: BroadcastData, picView: ImageView?, icon: UIAnimatableView?, summaryView: ServerNoticeView?) {
        icon?.apply {
            setSource(R.drawable.icon_tongzhi_hunli)
        }
        picView?.setImageResource(R.drawable.bg_tongzhi_hunli)
    }

}
