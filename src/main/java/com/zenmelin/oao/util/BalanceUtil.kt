package com.zenmelin.oao.util

import app.bag.UserBagManager

/**
 * Sets the user's coin and shell (gem) balances held by UserBagManager.
 */
object BalanceUtil {
    fun updateCoin(coin: Int) {
        UserBagManager.bagData.coin = coin
    }

    fun updateShell(shell: Int) {
        UserBagManager.bagData.gem = shell
    }
}
