/*
 * Holds one ranked user's entry as Gson reads it from JSON, keyed by each SerializedName. Setters
 * are private, so outside code can only read the values. Subclasses add the fields for particular
 * boards.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

open class BaseRankInfo {
    //用户id
    @SerializedName("id")
    var id: String? = null
        private set

    //用户昵称
    @SerializedName("nickname")
    var nickname: String? = null
        private set

    //用户头像
    @SerializedName("avatar")
    var avatar: String? = null
        private set

    //用户积分
    @SerializedName("score")
    var score: Int? = null
        private set

    /**
     * rank and vipLevel default to 0 when the JSON omits them, while score stays null.
     */
    @SerializedName("rank")
    var rank: Int = 0
        private set

    @SerializedName("vip")
    var isVip: Boolean = false
        private set

    @SerializedName("vipLevel")
    var vipLevel: Int = 0
        private set

    @SerializedName("headWear")
    var headWear: String? = null //头像挂件
        private set
}
