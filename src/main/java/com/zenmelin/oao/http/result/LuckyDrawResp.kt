package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Result of one lucky wheel spin: the index of the won slice and the rewards it gives.
 */
class LuckyDrawResp(
    @SerializedName("index") val index: Int = 0,
    @SerializedName("rewards") val rewards: List<Reward> = emptyList(),
) {

    class Reward(
        @SerializedName("id") val id: String = "",
        @SerializedName("count") val count: Int = 0,
    )
}
