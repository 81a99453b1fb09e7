package app.store.purchase

import com.zenmelin.oao.http.result.ServerLoot
import app.api2.GiftApiHolder
import app.mvvm.ext.httpRequest
import app.util2.ToastUtil
import com.zenmelin.oao.http.body.TalrotoBuyGoodsBody
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

/**
 * Buys through the talroto goods endpoint. On success the returned balances go to onBuySuccess with
 * the buy type.
 */
class BuyGiftPackEnjoyCoroutine(
    private val dialog: StoreBuyGiftPackDialog,
    private val buyType: Int,
    private val body: TalrotoBuyGoodsBody
) {

    suspend fun buy() {
        val rst = httpRequest { GiftApiHolder.api.buyTalrotoGoods(body) }
        if (rst.isSuccess) {
            val list = rst.data as List<ServerLoot>
            StoreBuyGiftPackDialog.onBuySuccess(dialog, buyType, list)
        } else {
            // An empty message falls back to the default text, while a null message stays null.
            ToastUtil.showToastWithDuration(0, rst.msg?.ifEmpty { "兑换失败" })
        }
    }
    
}
