/*
 * Gson-mapped worn gift wall, giving its id, its wall level and the gift items shown on it.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class GiftWallWearInfo(
        @SerializedName("id")
        val id: Int,
        @SerializedName("wallItems")
        val items: List<GiftWallWearItem>,
        @SerializedName("wallLevel")
        val wallLevel: Int
)
