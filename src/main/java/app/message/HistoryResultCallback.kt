/*
 * Bridges a RongIMClient history callback into an RxJava emitter. On success it emits each message
 * in list order and completes, treating a null list as empty. On failure it errors with a fixed
 * message, and a disposed emitter receives nothing.
 */
package app.message

import io.reactivex.rxjava3.core.ObservableEmitter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class HistoryResultCallback(
    val emitter: ObservableEmitter<Message>
) : RongIMClient.ResultCallback<List<Message>>() {

    override fun onSuccess(t: List<Message>?) {
        if (!emitter.isDisposed) {
            t.orEmpty().forEach { emitter.onNext(it) }
            emitter.onComplete()
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        if (emitter.isDisposed) return
        emitter.onError(Throwable("聊天消息获取失败"))
    }
}
