package mapping

import com.zenmelin.oao.http.result.Products
import payment.PaymentItem

/**
 * Turns a server product into the recharge/red-pocket list item the payment grids show.
 */
object ProductConverter {

    fun convert(product: Products): PaymentItem = PaymentItem(
        id = product.productId ?: "",
        amount = product.buyNum ?: "",
        price = product.price ?: 0f,
        originPrice = product.originPrice,
        icon = product.icon,
        name = product.productName,
        description = product.productDesc,
        firstChargeReward = product.first,
        reward = product.fbreward,
        tag = product.tag
    )
}
