/*
 * Reports a sent image to the uploader's success callback, then posts 1001, the same message that
 * a failure posts.
 */
package app.chat.image

import io.reactivex.rxjava3.functions.Consumer
import io.rong.message.ImageMessage

class OnImageSent(private val uploader: ImageUploader) : Consumer<ImageMessage> {
    override fun accept(imageMessage: ImageMessage) {
        uploader.onSuccess?.invoke(imageMessage)
        // triggers sending of the next image
        uploader.handler.sendEmptyMessage(1001)
    }
}
