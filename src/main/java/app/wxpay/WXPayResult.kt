/*
 * Holds nullable openId and transaction strings, printed by toString.
 */
package app.wxpay

data class WXPayResult(
    val openId: String?,
    val transaction: String?,
) {

    override fun toString(): String {
        return "WXPayResult(openId=$openId, transaction=$transaction)"
    }
}
