/*
 * Gson model of a gift prop with an id, a type, and an amount that is private to the class.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName

class GiftProPItem {
    @SerializedName("metaId") var metaId: String? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("amount") private var amount: Int = 0
}
