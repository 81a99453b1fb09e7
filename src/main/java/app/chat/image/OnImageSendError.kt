/*
 * On a send failure, reports the error to the uploader, then posts 1001 to its handler, since
 * autoRetry is always true.
 */
package app.chat.image

import io.reactivex.rxjava3.functions.Consumer

class OnImageSendError(private val uploader: ImageUploader) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        uploader.onError?.invoke(throwable)
        if (uploader.autoRetry) {
            uploader.handler.sendEmptyMessage(1001)
        } else {
            uploader.onComplete?.invoke()
        }
    }

}
