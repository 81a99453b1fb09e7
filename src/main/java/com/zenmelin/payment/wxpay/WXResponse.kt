/*
 * Gson model of payment parameters, with one nullable field per JSON key named in SerializedName.
 */
package com.zenmelin.payment.wxpay

import com.google.gson.annotations.SerializedName

data class WXResponse(
    @SerializedName("appid") val appid: String?,
    @SerializedName("noncestr") val noncestr: String?,
    @SerializedName("package") val packageValue: String? = "Sign=WXPay",
    @SerializedName("partnerid") val partnerid: String?,
    @SerializedName("prepayid") val prepayid: String?,
    @SerializedName("sign") val sign: String?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("outTradeNo") val outTradeNo: String?
)
