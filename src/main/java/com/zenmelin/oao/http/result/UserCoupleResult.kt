/*
 * Holds one couple record that Gson reads from JSON, with each key bound to a field through its
 * SerializedName. The class has no constructor parameters, so any key missing from the JSON leaves
 * its field at the declared default of null or 0. nickname, cpDate and head have no accessors and
 * are read only by toString.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UserCoupleResult {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("nickname")
    private val nickname: String? = null

    @SerializedName("days")
    private val cpDate: Long = 0 //宣布情头的日期

    @SerializedName("headWear")
    private val head: String? = null

    @SerializedName("avatar")
    val avatar: String? = null

    @SerializedName("adoreIdx")
    val adoreIdx: Int = 0

    @SerializedName("blessingIdx")
    val blessingIdx: Int = 0

    @SerializedName("loveLevel")
    private val loveLevel: Int = 0

    @SerializedName("ringId")
    val ringId: String? = null

    @SerializedName("ringHis")
    val ringHis: List<String>? = null //history

    @SerializedName("ringFrame")
    val ringFrame //头像框
            : String? = null

    @SerializedName("cpType")
    val cpType: Int = 0

    /**
     * Leaves out loveLevel and ringFrame.
     */
    override fun toString(): String {
        return "UserCoupleResult(id=$id, nickname=$nickname, cpDate=$cpDate, head=$head, avatar=$avatar, adoreIdx=$adoreIdx, blessingIdx=$blessingIdx, ringId=$ringId, ringHis=$ringHis, cpType=$cpType)"
    }
}
