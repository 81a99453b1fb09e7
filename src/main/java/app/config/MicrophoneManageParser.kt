/*
 * RxJava source that decodes its stored bytes into Room.SMicrophoneManage on subscription, emits
 * the decoded message once and then completes.
 */
package app.config

import com.google.protobuf.ByteString
import com.zenmelin.wolf.common.protocol.Room
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter

class MicrophoneManageParser(private val data: ByteString) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val parsed = Room.SMicrophoneManage::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, data)
        // If the cast fails, nothing is emitted, but onComplete below still fires.
        val info = parsed as? Room.SMicrophoneManage
        if (info != null) {
            emitter.onNext(info)
        }
        emitter.onComplete()
    }
}
