package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * One red packet offered for a red packet rain: how many diamonds it holds and what it costs.
 */
class RedPacket(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("price") val price: Float = 0f,
)
