/*
 * An Rx error handler that ignores the throwable and calls showPurchaseSuccess on the owner.
 */
package app.store.purchase

import io.reactivex.rxjava3.functions.Consumer

class LoadErrorConsumer(val owner: BuyGoodsDialog) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        owner.showPurchaseSuccess()
    }

}
