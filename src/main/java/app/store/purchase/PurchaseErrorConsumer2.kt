/*
 * Prints the failure's stack trace and shows a short toast whose verb depends on whether the goods
 * are exchange goods.
 */
package app.store.purchase

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class PurchaseErrorConsumer2(val owner: BuyGoodsDialog) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        val msg = if (owner.isExchangeGoods()) "兑换" else "购买"
        ToastUtil.showShortToast("${msg}失败~")
    }

}
