package app.store.purchase

import app.util2.ToastUtil

class PurchaseErrorConsumer2(val owner: BuyGoodsDialog) : li.g_2<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        // The toast wording follows whether the owner is exchanging or buying.
        val msg = if (owner.exchangeGoods()) "兑换" else "购买"
        ToastUtil.showShortToast("${msg}失败~")
    }

}
