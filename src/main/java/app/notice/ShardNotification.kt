/*
 * Renders a fragment broadcast as a row with the player's avatar, the HTML-formatted content text
 * and a look button that opens the fragment activities link. bindView loads an icon by metaId into
 * the level slot and sets the fragment background.
 */
package app.notice

import androidx.core.text.HtmlCompat
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView
import app.avatar.loadAnimatable
class ShardNotification : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // The cast assumes FragmentData, and the smart cast it causes is what lets data.content be
        // read below.
        val fragment = (data as BroadcastData.FragmentData).fragment
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        val avatarParams = ViewGroup.LayoutParams(imageSize, imageSize)
        container.addView(loadAvatar(context, fragment.player.avatar), avatarParams)
        container.addSmallSpace()
        // content is parsed as compact HTML, so any markup in it shows as styled text; an empty
        // content gives an empty text view.
        container.addView(createDefaultTextView(context, HtmlCompat.fromHtml(data.content, HtmlCompat.FROM_HTML_MODE_COMPACT)))
        container.addSpace(dpToPx(8))

        val gotoBtn = createLookButton(context, color = -16711732)
        container.addView(gotoBtn)
        gotoBtn.setClickDebouncedDelay(350L, OpenFragmentActivitiesAction)

        return container
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        bg: ImageView?,
        vipLevel: UIAnimatableView?,
        serverNoticeView: ServerNoticeView?
    ) {
        val fragment = (data as BroadcastData.FragmentData).fragment
        // When loadAnimatable returns null the icon view is hidden but keeps its space, so the row
        // layout does not shift.
        val meta = vipLevel?.loadAnimatable(fragment.metaId, "icon")
        vipLevel?.setInvisibleIf(meta == null)

        bg?.setImageResource(R.drawable.bg_tongzhi_suipian)
    }
}
