/*
 * Wraps the synchronous pay result text; when ext is non-empty, init parses it as JSON and reads
 * the response, sign and sign type, each defaulting to empty.
 */
package alipay

import org.json.JSONObject

/**
 * 支付宝同步返回的支付结果
 * */
data class AlipayResult (
    val ext: String?,
) {
    init {
        if (!ext.isNullOrEmpty()) {
            val jsonObject = JSONObject(ext)
            val execResult = jsonObject.optString("alipay_trade_app_pay_response", "")
            val sign = jsonObject.optString("sign", "")
            val signType = jsonObject.optString("sign_type", "")
        }
    }
}
