package com.zenmelin.oao.util

import app.bag.UserBagManager
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LuckyDrawResp
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.wolf.common.protocol.Oao

/**
 * Texts and icons of the story rooms (host verdicts, clue answers, room status) and the balances
 * that rewards change.
 */
object ClueUtil {

    /**
     * The host's verdict on a guess: 1 correct, 2 incorrect, 3 incomplete; any other value gives "".
     */
    @JvmStatic
    fun formatResult(result: Int): String {
        return when (result) {
            1 -> "正确"
            2 -> "不正确"
            3 -> "不完整"
            else -> ""
        }
    }

    @JvmStatic
    fun formatAnswer(answer: Oao.OaoAnswerType?): String {
        return AppHelper.getAnswerTypeText(answer)
    }

    /**
     * Room state 2 is in progress, 4 ended, anything else preparing.
     */
    @JvmStatic
    fun getStatusIcon(status: Int): Int {
        return when (status) {
            2 -> R.drawable.icon_status_tuilizhong
            4 -> R.drawable.icon_jieshu
            else -> R.drawable.icon_zhunbeizhong
        }
    }

    /**
     * A reward carries the amount won, not the new balance: coins (10001) and charm (10000) are
     * added to the held balance and posted as AppHelper.updateLootBalance does. Other ids change
     * no balance here.
     */
    @JvmStatic
    fun handleRewards(rewards: List<LuckyDrawResp.Reward>) {
        rewards.forEach {
            val held = when (it.id) {
                "10001" -> UserBagManager.bagData.coin
                "10000" -> UserBagManager.bagData.gem
                else -> return@forEach
            }
            AppHelper.updateLootBalance(held + it.count, it.id)
        }
    }

    /**
     * Loots carry the new balances; those of coins and charm are stored and posted.
     */
    @JvmStatic
    fun showRewards(loots: List<ServerLoot>) {
        AppHelper.updateLootBalances(loots)
    }
}
