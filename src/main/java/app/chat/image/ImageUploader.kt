/*
 * Holds the state of one multi-image send: the url list with the current index, a retry count
 * against maxRetry, the sender profile, the Rx subscriptions, and the success, error and
 * completion callbacks. OnImageSent and OnImageSendError both post message 1001 to its handler,
 * which ImageSendHandler receives.
 */
package app.chat.image

import android.os.Handler

import com.zenmelin.app.chat.model.EaseUser

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.rong.message.ImageMessage

class ImageUploader(val maxRetry: Int) {

    val autoRetry = true

    var retryCount: Int = 0

    var user: EaseUser? = null

    var urls: List<String>? = null

    val task: CompositeDisposable = CompositeDisposable()

    val handler: Handler = Handler(ImageSendHandler(this))

    /**
     * 发送成功
     */
    var onSuccess: ((ImageMessage) -> Unit)? = null

    var onComplete: (() -> Unit)? = null

    var onError: ((Throwable) -> Unit)? = null

    constructor(
        maxRetry: Int,
        onSuccess: ((ImageMessage) -> Unit)?,
        onComplete: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) : this(maxRetry) {
        this.onSuccess = onSuccess
        this.onComplete = onComplete
        this.onError = onError
    }


    /** Position in [urls] of the picture being sent; -1 before the first. */
    var index: Int = -1
}
