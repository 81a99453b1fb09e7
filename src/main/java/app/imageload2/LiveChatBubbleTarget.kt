/*
 * Glide target that builds a LiveChatBubbleView.Bubble from a PropDataModel: one background path,
 * four numbered paths and a parsed font color. It clears the bubble when loading fails.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import app.avatar.isContextAlive
import app.avatar.parseFontColor
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView

/**
 * Glide → LiveChatBubbleView：直播间聊天气泡
 */
class LiveChatBubbleTarget(
    view: LiveChatBubbleView
) : ViewTarget<LiveChatBubbleView, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setChatBubble(null)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        val files = model.files
        // Only the left image serves as the background, and unlike the numbered paths it stays
        // null when missing instead of becoming an empty string.
        val centerBg = files["left"]?.absolutePath
        val svg1 = files["1"]?.absolutePath ?: ""
        val svg2 = files["2"]?.absolutePath ?: ""
        val svg3 = files["3"]?.absolutePath ?: ""
        val svg4 = files["4"]?.absolutePath ?: ""
        // Always four entries, in the order 1 to 4.
        val quadMapping = listOf(*arrayOf(svg1, svg2, svg3, svg4))
        val fontColour = model.parseFontColor()
        val bubble = LiveChatBubbleView.Bubble(
            id = model.id,
            path = centerBg,
            svgPaths = quadMapping,
            fontColor = fontColour
        )
        if (view.context.isContextAlive) {
            view.setChatBubble(bubble)
        }
    }

}
