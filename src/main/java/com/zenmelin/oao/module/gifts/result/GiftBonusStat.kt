/*
 * Gson model pairing a gift id with its bonus value, which default to null and zero.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName

data class GiftBonusStat(@SerializedName("giftId") val giftId: String? = null, @SerializedName("bonusValue") val bonusValue: Int = 0) {

}
