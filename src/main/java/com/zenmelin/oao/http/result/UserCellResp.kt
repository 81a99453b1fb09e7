/*
 * Gson model of one user row: the uid read from the JSON key "id", nickname, avatar, head wear,
 * note, sex, an each flag and VIP status.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class UserCellResp(
        @SerializedName("id")val uid: String,
        @SerializedName("nickname")val nickname: String?,
        @SerializedName("avatar")val avatar: String,
        @SerializedName("headWear")val headWear: String,
        @SerializedName("note")var note: String?,
        @SerializedName("sex")val sex: Int?,
        @SerializedName("each")var each: Boolean = false,
        @SerializedName("vip")var isVip: Boolean?,
        @SerializedName("vipLevel")var vipLevel: Int = 0
) {

    /**
     * Replaces the generated data class output, and leaves out isVip and vipLevel.
     */
    override fun toString(): String {
        return "UserCellResp(uid='$uid', nickname=$nickname, avatar='$avatar', headWear='$headWear', note=$note, sex=$sex, each=$each)"
    }
}
