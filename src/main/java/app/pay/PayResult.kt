/*
 * Outcome of a payment: a result code and message, with optional Alipay or WXPay details.
 */
package app.pay

import alipay.AlipayResult
import app.wxpay.WXPayResult

data class PayResult(
    val code: String,
    val msg: String?,
    val alipay: AlipayResult? = null,
    val wxpay: WXPayResult? = null
)
