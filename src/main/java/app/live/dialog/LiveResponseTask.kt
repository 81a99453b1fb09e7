package app.live.dialog

import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.protocol.Room

/**
 * Runs on LiveUtils.executorService and records a forwarded live-room response in
 * LiveUtils.listCache (kind 0 to 4 for ops 4103, 4020, 7102, 4105 and 6200). Room messages, system
 * messages and gifts (kinds 0 to 2) are stored parsed, as CacheListLoader replays them into the chat
 * when the room screen starts; the other kinds stay paired with their kind.
 * The single worker thread keeps the records in arrival order.
 */
class LiveResponseTask(private val kind: Int, private val response: Resp.SResponse) : Runnable {
    override fun run() {
        LiveUtils.listCache.add(
            when (kind) {
                0 -> Room.SRoomMessage.parseFrom(response.data)
                1 -> Room.SSystemMessageCommon.parseFrom(response.data)
                2 -> Item.SGiftReceive.parseFrom(response.data)
                else -> kind to response
            }
        )
    }
}
