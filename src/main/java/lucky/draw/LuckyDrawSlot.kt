/*
 * Holds one accumulated-reward slot: a count threshold, a claimable flag and an optional reward.
 */
package lucky.draw

import com.zenmelin.oao.module.lucky.data.RewardLoot

/**
 * 累计奖励槽位.
 */
class LuckyDrawSlot {
    /** 领取门槛 */
    var requiredCount: Int = 0
    var claimable: Boolean = false
    var reward: RewardLoot? = null
}
