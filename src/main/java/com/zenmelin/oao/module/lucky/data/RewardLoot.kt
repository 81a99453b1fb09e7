package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 奖励物品
 *
 * */
class RewardLoot(
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("metaId")
    val metaId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null
) {
}
