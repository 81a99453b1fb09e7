package app.wxpay

// 微信
data class WXPayInfo(
    val nonceStr: String?,
    val packageValue: String?,
    val partnerId: String?,
    val prepayId: String?,
    val sign: String?,
    val timestamp: Long?
)
