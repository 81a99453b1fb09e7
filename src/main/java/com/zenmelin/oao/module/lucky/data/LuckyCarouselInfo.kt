package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 跑动信息
 *
 * */
class LuckyCarouselInfo(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("itemId")
    val itemId: String? = null,
    @SerializedName("amount")
    val amount: Int? = null
) {
}
