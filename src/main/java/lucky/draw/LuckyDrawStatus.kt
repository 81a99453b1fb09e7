/*
 * Pairs an optional draw config with optional draw info and derives whether free draws remain
 * today.
 */
package lucky.draw

import com.zenmelin.oao.module.lucky.data.LuckyDrawConfigResult
import com.zenmelin.oao.module.lucky.data.LuckyDrawInfoResult

/**
 * 抽奖状态快照：config + info.
 */
class LuckyDrawStatus(
    val config: LuckyDrawConfigResult? = null,
    val info: LuckyDrawInfoResult? = null,
) {
    fun hasRemainingTimes(): Boolean {
        val limit = config?.timesForFreeEveryday ?: 0
        val used = info?.freeTimesOfToday ?: 0
        // A missing config or info counts as 0; e.g. limit 3 and used 3 gives 0, so false.
        return (limit - used) > 0
    }
}
