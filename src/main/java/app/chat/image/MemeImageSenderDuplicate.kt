/*
 * Emits an image message built from an uploaded url, following the same steps as MemeImageSender.
 * An empty url ends the stream with an error. Otherwise the message wraps the local file and takes
 * the url as its media url. Its extra carries the sender profile, meme set to false, and the
 * thumbnail width and height when available.
 */
package app.chat.image

import android.net.Uri

import com.blankj.utilcode.util.ImageUtils

import com.zenmelin.app.chat.model.EaseUser

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import io.rong.message.ImageMessage

import java.io.File

class MemeImageSenderDuplicate(
    private val emitter: ObservableEmitter<ImageMessage>,
    private val localPath: String,
    private val user: EaseUser?
) : Consumer<String> {
    override fun accept(imageUrl: String) {
        if (imageUrl.isEmpty()) {
            emitter.onError(Throwable("非法图片"))
            return
        }
        val imageMessage = ImageMessage.obtain(Uri.fromFile(File(localPath)))
        imageMessage.setMediaUrl(Uri.parse(imageUrl))
        val extra = ChatMessageHelper.buildUserExtraFor(user)
        extra.putBoolean("meme", false)
        val width = ImageUtils.getSize(localPath).getOrNull(0)
        if (width != null) {
            extra.putInt(width, "thumbnailWidth")
        }
        val height = ImageUtils.getSize(localPath).getOrNull(1)
        if (height != null) {
            extra.putInt(height, "thumbnailHeight")
        }
        imageMessage.setExtra(extra.build())
        emitter.onNext(imageMessage)
    }

}
