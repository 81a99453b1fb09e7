package app.store.purchase

class LoadErrorConsumer(val owner: BuyGoodsDialog) : li.g_2<Throwable> {

    override fun accept(t: Throwable) {
        // A load failure is not shown as an error; the owner still shows the purchase success
        // state.
        owner.showPurchaseSuccess()
    }

}
