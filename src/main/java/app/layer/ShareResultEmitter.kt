package app.layer

import app.share.Platform
import app.share.ShareListener
import app.share.ShareStatus
import ii.t_2

class ShareResultEmitter(private val emitter: t_2<ShareHelper.ShareResult>): ShareListener {
    override fun onResult(platform: Platform?, status: ShareStatus) {
        // Emits one result and then completes; a disposed subscriber gets nothing.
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
