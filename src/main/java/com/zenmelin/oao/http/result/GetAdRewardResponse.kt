/*
 * Wraps the ServerLoot that an ad reward grants, read from the JSON key loot.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class GetAdRewardResponse(
    @SerializedName("loot")
    val loot: ServerLoot
)
