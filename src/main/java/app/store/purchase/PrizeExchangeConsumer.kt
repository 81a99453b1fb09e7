/*
 * Handles a successful ring purchase. It builds a one-unit PropItemsSimple from the PropInfo,
 * closes the buy dialog and opens RingBuySuccessDialog with the result and that item.
 */
package app.store.purchase

import app.marriage.MarryRingShop
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import io.reactivex.rxjava3.functions.Consumer

class PrizeExchangeConsumer(
    val owner: BuyGoodsDialog,
    val info: PropInfo
) : Consumer<MarryRingShop.MarryRingRst> {

    override fun accept(t: MarryRingShop.MarryRingRst) {
        val data = PropItemsSimple().apply {
            // The item always shows an amount of 1, whatever was bought.
            amount = 1
            canUse = info.inUse
            desc = info.metaId
            expT = info.validT
            icon = info.fileUrl
            metaId = info.name.toString()
            name = info.desc
            type = info.type.toString()
        }
        // The buy dialog closes first, so only the success dialog stays on screen.
        owner.dismiss()
        RingBuySuccessDialog(owner.context, t, data).show()
    }

}
