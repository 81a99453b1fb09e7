/*
 * Adapts a ShareListener callback into an Observable emission. While the subscriber is attached,
 * it wraps the platform and status into one ShareHelper.ShareResult, emits it, then completes the
 * stream.
 */
package app.layer

import app.share.Platform
import app.share.ShareListener
import app.share.ShareResult
import io.reactivex.rxjava3.core.ObservableEmitter

class ShareResultEmitter(private val emitter: ObservableEmitter<ShareHelper.ShareResult>): ShareListener {
    override fun onResult(platform: Platform?, status: ShareResult) {
        if (!emitter.isDisposed()) {
            emitter.onNext(
                ShareHelper.ShareResult(
                    platform,
                    status
                )
            )
            emitter.onComplete()
        }
    }
}
