/*
 * Reports users whose audio is heard but who are missing from the room's user list, once they stay
 * unresolved across a 3-to-5-second window. Each batch of volume reports is filtered down to
 * unresolved uids, and each of those is timed in a shared map. Confirmed uids are sent to the
 * server for the current channel.
 */
package com.zenmelin.oao.manager

import android.os.SystemClock
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Room
import app.util2.LogUtils.debugFormat as logDebugFormat
import app.rtc.AudioVolumeInfo

object UserReportChecker {

    /**
     * key: userId
     *
     * value: first check time
     */
    val cache: MutableMap<String, Long> by lazy { LinkedHashMap() }

    /**
     * 收集音量大于0但无法在用户列表中解析到的用户id
     * 同一用户在首次记录后的 3秒~5秒内再次出现，则上报此用户，并移除此用户 key
     * 记录超过5秒的用户 key 会被移除
     */
    fun reportUnresolvedUsers(
        info: Array<out AudioVolumeInfo>,
        findUser: (String) -> Any?
    ) {
        try {
            if (info.isEmpty()) return

            // Only uids above 0 with positive volume are checked; findUser returning null marks a
            // uid as unresolved.
            val unresolvedUserIds = info.asSequence()
                .filter { it.volume > 0 && it.uid > 0 }
                .map { it.uid.toString() }
                .filter { findUser.invoke(it) == null }
                .toList()

            // 若为空，则说明无需上报用户
            if (unresolvedUserIds.isEmpty()) return

            // uptimeMillis is monotonic, so wall-clock changes do not shift the window.
            val n = SystemClock.uptimeMillis()
            val needToReport = mutableListOf<String>()
            unresolvedUserIds.forEach { id ->
                // 若，在过去的5秒中，首次未在用户列表中找到的用户，在这5秒内的时间里仍未匹配到此用户，则需要上报此用户
                val first = cache[id]
                // Example: first seen at 1000 ms. At 2500 the gap is 1500, below 3000, so nothing
                // happens and the first time is kept. At 4200 the gap is 3200, so the uid is
                // reported and its key removed. If it only reappears at 7000, the gap of 6000
                // exceeds 5000 and the timer restarts at 7000. A gap of exactly 5000 is still
                // reported.
                if (first == null || n - first > 5000) {
                    cache[id] = n
                } else {
                    // 确认用户为 3秒~5秒内首次遇到的未解析用户，需要上报此用户
                    val delta = (n - first)
                    if (3000 <= delta && delta < 5001) {
                        needToReport.add(id)
                        cache.remove(id)
                    }
                }
            }

            /* 超过5秒的记录需移除 */
            if (cache.isNotEmpty()) {
                // The sweep also drops uids missing from this batch once their first time is more
                // than 5 seconds old.
                val iterator = cache.iterator()
                while (iterator.hasNext()) {
                    if (n - iterator.next().value > 5000) {
                        iterator.remove()
                    }
                }
            }

            if (needToReport.isEmpty()) return

            // 特殊事件上报
            AgoraLiveManager.getInstance().channelInfo?.let {
                // Without a current channel nothing is sent, although the reported keys were
                // already removed from the cache.
                NettyFacade.sendWithoutResult(
                    Room.CBanAgora.newBuilder()
                        .setGameType(it.gameType)
                        .setRoomNo(it.roomNo)
                        .addAllTargetUids(needToReport)
                        .build()
                )
            }

        } catch (e: java.lang.Exception) {
            // Any exception in the check is caught and logged here, so it never reaches the
            // caller.
            e.printStackTrace()
            logDebugFormat("LiveEngineVerify", "查找需要上报的用户发生了错误！")
        }
    }

}
