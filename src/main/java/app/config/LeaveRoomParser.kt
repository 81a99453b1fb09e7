package app.config

import com.google.protobuf.ByteString
import com.zenmelin.wolf.common.protocol.Room

class LeaveRoomParser(private val data: ByteString) : ii.u_2<Any> {
    override fun d(emitter: vi.b0_2.a_2<Any>) {
        // Calls the static parseFrom through reflection. Parse errors therefore come back wrapped
        // in InvocationTargetException.
        val parsed = Room.SLeaveRoom::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, data)
        val info = parsed as? Room.SLeaveRoom
        if (info != null) {
            emitter.onNext(info)
        }
        emitter.onComplete()
    }
}
