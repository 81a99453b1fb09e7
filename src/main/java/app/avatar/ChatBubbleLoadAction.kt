/*
 * Applies a chat bubble prop to a ChatBubbleView as a no-argument action. When the context is
 * alive, it builds an immediate-priority prop request with blank color drawables and hands the
 * result to a ChatBubbleTarget.
 */
package app.avatar

import android.graphics.drawable.ColorDrawable
import app.image.transform.GlideApp
import app.imageload2.ChatBubbleTarget
import app.util.toPropUrl
import com.bumptech.glide.Priority
import com.bumptech.glide.util.Util
import com.zenmelin.oao.module.chat.view.ChatBubbleView

/** 应用聊天气泡的执行器类 */
class ChatBubbleLoadAction(
    private val view: ChatBubbleView,
    private val info: MetaInfo
) : () -> Unit {
    override fun invoke() {
        if (!isContextAlive(view.context)) return
        var glide = GlideApp.withView(view)
            .asProp()
            .placeholder(ColorDrawable())
            .error(ColorDrawable())
            .fallback(ColorDrawable())
            .priority(Priority.IMMEDIATE)
        // Glide's check fails off the main thread, and applyChatBubble runs this action through
        // runOnMainThread so the check holds.
        Util.assertMainThread()
        glide.load(info.toPropUrl()).into(ChatBubbleTarget(view))
    }
}
