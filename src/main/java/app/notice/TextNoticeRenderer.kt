/*
 * Renders a broadcast of unrecognised type by parsing its raw payload as HTML into a single text
 * view in a horizontal row. bindView calls setInvisibleIf(false) on the animatable view and sets
 * the background. The data must be UnknownData, or the cast throws.
 */
package app.notice

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

/**
 * 文本消息通知渲染器
 */
class TextNoticeRenderer : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // Unlike the other renderers, this one reads only the raw string and no player or item
        // fields.
        val unknownData = data as BroadcastData.UnknownData

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        // The legacy HTML mode turns block tags such as <p> into paragraph breaks with blank lines
        // between them.
        layout.addView(createDefaultTextView(context, HtmlCompat.fromHtml(unknownData.rawData, HtmlCompat.FROM_HTML_MODE_LEGACY)))

        return layout
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        backgroundImageView: ImageView?,
        animatableView: UIAnimatableView?,
        textView: ServerNoticeView?
    ) {
        animatableView?.setInvisibleIf(false)
        // This sets the view's background rather than its image source, as the recharge renderer
        // does, so any image already set stays drawn on top.
        backgroundImageView?.setBackgroundResource(R.drawable.bg_tongzhi_songli)
    }
}
