/*
 * Bridges a RongIMClient history-message callback into an Rx ObservableEmitter: success emits one
 * list and then completes, and failure emits an error built from the error code.
 */
package app.chat2

import app.util2.LogUtils
import com.zenmelin.wolf.common.util.HSON
import io.reactivex.rxjava3.core.ObservableEmitter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class HistoryCallback(private val callback: ObservableEmitter<List<Message>>) : RongIMClient.ResultCallback<List<Message>?>() {

    override fun onSuccess(messages: List<Message>?) {
        // A null result becomes an empty list, so subscribers still receive a value before
        // completion.
        val msgs = messages?: mutableListOf()
        @Suppress("UNCHECKED_CAST")
        val emitter = callback as ObservableEmitter<List<Message>>
        emitter.onNext(msgs)
        emitter.onComplete()
        if (LogUtils.enabled) LogUtils.infoFormat("EaseIMClient", "获取融云本地与远程历史消息返回--Messages=${messages}}")
    }

    override fun onError(errorCode: RongIMClient.ErrorCode) {
        // The error code is looked up by its value and serialized with HSON to form the
        // Throwable's message.
        val eMsg = HSON.toJson(RongIMClient.ErrorCode.valueOf(errorCode.value))
        val e = Throwable(eMsg)
        @Suppress("UNCHECKED_CAST")
        (callback as ObservableEmitter<List<Message>>).onError(e)
        if (LogUtils.enabled) LogUtils.infoFormat("EaseIMClient", "获取融云本地与历史消息返回---CoreErrorCode=${errorCode.code}---${errorCode.message}")
    }
}
