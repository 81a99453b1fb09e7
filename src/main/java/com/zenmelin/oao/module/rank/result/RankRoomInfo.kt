/*
 * Extends the shared rank entry with a room's gift id and name, plus a subScore that can be
 * reassigned after parsing.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

class RankRoomInfo : BaseRankInfo() {

    @SerializedName("giftId")
    val giftId: String? = null

    @SerializedName("roomName")
    val roomName: String? = null

    @SerializedName("subScore")
    var subScore: Int? = null

}
