/*
 * Applies the loot passed at construction to the user's bag via UserBagManager on each response.
 */
package app.store.purchase

import app.bag.UserBagManager
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UseGoodsResp

class GoodsUseCallback(
        private val loot: ServerLoot?
) : (UseGoodsResp) -> Unit {

    override fun invoke(next: UseGoodsResp) {
        UserBagManager.applyLoot(loot)
    }

}
