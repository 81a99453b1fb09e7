package app.live.dialog

import com.zenmelin.wolf.common.protocol.Resp

/**
 * Runs on LiveUtils.executorService and records a forwarded live-room response in
 * LiveUtils.listCache, paired with its kind (0 to 4 for ops 4103, 4020, 7102, 4105 and 6200).
 * The single worker thread keeps the records in arrival order.
 */
class LiveResponseTask(private val kind: Int, private val response: Resp.SResponse) : Runnable {
    override fun run() {
        LiveUtils.listCache.add(kind to response)
    }
}
