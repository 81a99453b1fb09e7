/*
 * Renders image messages in a chat list, picking the send or receive layout and one of four view
 * types from the direction and group flags. convertContent reads the meme, size and recalled flags
 * from the image's extra JSON, then sizes the ImageView's layout params from the thumbnail
 * dimensions. It loads the media URL through Glide into a target that gets the row position. Taps
 * go to the shared message action listener, and a long-press handler is attached only to received,
 * non-recalled meme images.
 */
package app.chat.row

import android.widget.ImageView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import app.image.transform.GlideApp
import app.util2.LogUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TagCheckedImageTarget
import com.zenmelin.oao.util.setDelayClickListener
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import message.model.JsonExtraParser
import message.model.MessageExtraData

/**
 * 图片消息类型
 */
class ImageMessageProvider(private val isGroup: Boolean, private val isSend: Boolean = true) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (isSend) {
            R.layout.row_chat_image_message_send
        } else {
            R.layout.row_chat_image_message_receive
        }
    }

    /**
     * Gives four distinct view types, so group and one-to-one rows stay apart for both sent and
     * received images.
     */
    override fun viewType(): Int {
        return if (isSend) {
            if (isGroup) 21 else 19
        } else {
            if (isGroup) 22 else 20
        }
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val imageMessage = msg.content as ImageMessage
        // Parse the image extra JSON
        val extraData = MessageExtraData()
        val extra = imageMessage.extra
        extraData.extra = extra
        val json = JsonExtraParser(extra).json
        extraData.isMeme = json.optBoolean("meme", false)
        // A missing thumbnail size defaults to 0.0, which sends sizing down the fixed 100dp square
        // branch below.
        extraData.thumbnailHeight = json.optDouble("thumbnailHeight", 0.0)
        extraData.thumbnailWidth = json.optDouble("thumbnailWidth", 0.0)
        extraData.isRecalled = json.optBoolean("defaultImage", false)
        val imageView = helper.getView<ImageView>(R.id.content)
        val targetSize: Pair<Int, Int> = imageView?.run {
            val lp = layoutParams
            val size: Pair<Int, Int>
            if (lp != null) {
                if (extraData.thumbnailWidth > 0 && extraData.thumbnailHeight > 0) {
                    // A width strictly between 100dp and 155dp is used as it is, together with the
                    // stored height.
                    if (extraData.thumbnailWidth < dpToPx(155) && extraData.thumbnailWidth > dpToPx(100)) {
                        lp.width = extraData.thumbnailWidth.toInt()
                        lp.height = extraData.thumbnailHeight.toInt()
                    } else {
                        // Otherwise the width is clamped to 155dp when above 100dp, or to 100dp
                        // when not, and the height keeps the aspect ratio. For example, if 155dp
                        // is 465px, a 600x300 thumbnail becomes 465x232.
                        lp.width = if (extraData.thumbnailWidth > dpToPx(100)) dpToPx(155) else dpToPx(100)
                        lp.height = (lp.width.toDouble() / extraData.thumbnailWidth * extraData.thumbnailHeight).toInt()
                    }
                    size = Pair(lp.width, lp.height)
                } else {
                    lp.width = dpToPx(100)
                    lp.height = dpToPx(100)
                    size = Pair(lp.width, lp.height)
                }
            } else {
                // Without layout params the target size is 0x0, the same as when the view itself
                // is null.
                size = Pair(0, 0)
            }
            imageView.layoutParams = lp
            size
        } ?: Pair(0, 0)
        LogUtils.debugMessage("当前图片需要显示尺寸--$targetSize")
        val context = imageView.context
        val url = imageMessage.mediaUrl?.toString()
        val width = targetSize.first
        val height = targetSize.second
        // Tags the view with the row position under its own id; the same position is also passed
        // to TagCheckedImageTarget.
        imageView.setTag(imageView.id, position)
        // No image load starts when the context is not alive.
        if (GlideImageUtils.isContextAlive(context)) {
            GlideApp.with(context).asBitmap().load(url)
                .into(TagCheckedImageTarget(width, height, imageView, position, extraData.isMeme, isSend, context))
        }
        imageView.setDelayClickListener {
            // Taps on meme images are ignored; any other image tap is handed to the shared message
            // action listener.
            if (extraData.isMeme) return@setDelayClickListener
            ImManager.InstanceHolder.instance.messageActionListener?.onMessageClick(msg)
        }
        // The long-press handler goes only on received, non-recalled memes. Otherwise it is
        // cleared, so a recycled view does not keep an earlier row's handler.
        if (!extraData.isRecalled && extraData.isMeme && msg.messageDirection == Message.MessageDirection.RECEIVE) {
            imageView.setOnLongClickListener(ChatLongClickListener(this, helper, msg, 0))
        } else {
            imageView.setOnLongClickListener(null)
        }
    }

}
