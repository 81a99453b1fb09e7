package common

import com.zenmelin.oao.module.payment.PayRequest

/**
 * The form fields of a pre-order request (createAliPreOrder / createWxPreOrder); the recipient and
 * blessing are sent only when set.
 */
fun PayRequest.toReqBody(): Map<String, Any> {
    val body = mutableMapOf<String, Any>(
        "productId" to productId,
        "price" to price,
        "payType" to payType.name,
        "pocketType" to pocketType
    )
    toUid?.let { body["toUid"] = it }
    bless?.let { body["bless"] = it }
    return body
}
