/*
 * Gson-mapped entry of a worn gift wall with a gift's amount; its id and name may be null.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class GiftWallWearItem(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("giftId")
        val giftId: String?,
        @SerializedName("giftName")
        val giftName: String?
)
