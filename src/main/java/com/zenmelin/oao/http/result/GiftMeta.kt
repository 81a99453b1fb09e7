/*
 * Gson model pairing a gift id with an optional attachment id.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class GiftMeta(
    @SerializedName("giftId") val id: String,
    @SerializedName("attachment") val attachId: String?,
)
