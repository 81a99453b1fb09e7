package ext

import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.signin.result.SignInRewardReceiveItem

object MessageUtils {

    /** The granted prop as the loot whose balance AppHelper.updateLootBalances applies. */
    fun toReward(item: SignInRewardReceiveItem): ServerLoot {
        return ServerLoot().apply {
            id = item.metaId
            type = item.getKey()
            amount = item.getValue()
            afterAmount = item.afterAmount
        }
    }
}
