/*
 * Glide target that turns a PropDataModel's files into a ChatBubbleView.Bubble: four side images
 * keyed left, right, live_left and live_right, four numbered paths, and a font color parsed from
 * the model. A failed load clears the bubble by passing null.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import app.avatar.isContextAlive
import app.avatar.parseFontColor
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.module.chat.view.ChatBubbleView

/**
 * Glide → ChatBubbleView：加载聊天气泡。
 * 文件：left/right/live_left/live_right + 1/2/3/4。
 */
class ChatBubbleTarget(
    view: ChatBubbleView
) : ViewTarget<ChatBubbleView, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setChatBubble(null)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        val files = model.files
        // Any missing file becomes an empty string, so the Bubble always receives non-null paths;
        // an absent file and an empty path look the same.
        val left = files["left"]?.absolutePath ?: ""
        val right = files["right"]?.absolutePath ?: ""
        val liveLeft = files["live_left"]?.absolutePath ?: ""
        val liveRight = files["live_right"]?.absolutePath ?: ""
        val svg1 = files["1"]?.absolutePath ?: ""
        val svg2 = files["2"]?.absolutePath ?: ""
        val svg3 = files["3"]?.absolutePath ?: ""
        val svg4 = files["4"]?.absolutePath ?: ""
        // The order is fixed as 1, 2, 3, 4, and the list always has four entries even when files
        // are missing.
        val quadMapping = listOf(*arrayOf(svg1, svg2, svg3, svg4))
        val fontColor = model.parseFontColor()
        val bubble = ChatBubbleView.Bubble(
            id = model.id,
            left = left,
            right = right,
            liveLeft = liveLeft,
            liveRight = liveRight,
            svgPaths = quadMapping,
            fontColor = fontColor
        )
        if (view.context.isContextAlive) {
            view.setChatBubble(bubble)
        }
    }
}
