/*
 * Gson model of one follow entry: user id, optional nickname and note, and the each flag.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class FollowResp(
    @SerializedName("uid")val uid: String,
    @SerializedName("nickname")val nickname: String?,
    @SerializedName("note")val note: String?,
    @SerializedName("each")val each : Boolean = false
) {
    /**
     * uid is printed inside quotes, while nullable fields print bare, so a missing nickname shows
     * as null.
     */
    override fun toString(): String {
        return "FollowResp(uid='$uid', nickname=$nickname, note=$note, each=$each)"
    }
}
