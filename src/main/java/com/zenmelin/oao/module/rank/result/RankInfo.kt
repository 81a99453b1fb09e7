/*
 * A general ranking entry that adds room, gift, level and score details to the base entry. Every
 * added field is private with no accessor, so outside code cannot read them.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

class RankInfo : BaseRankInfo() {
    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("cover")
    private var cover: String? = null

    @SerializedName("head")
    private var head: String? = null

    @SerializedName("giftId")
    private var giftId: String? = null //礼物id

    /**
     * num is bound to the JSON key "mum"; without that key it stays 0.
     */
    @SerializedName("mum")
    private var num //礼物数量
            = 0

    @SerializedName("giftNum")
    private var giftNum //赠送数量
            = 0

    @SerializedName("roomName")
    private var roomName: String? = null

    @SerializedName("level")
    private var level //排名等级
            = 0

    @SerializedName("sex")
    private val sex = 2

    @SerializedName("subScore")
    private var subScore = 0
}
