/*
 * Gson model pairing a detail string with the UserBrief it belongs to.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

data class PostGiftDetail(
    @SerializedName("detail")val detail: String,
    @SerializedName("user") val user: UserBrief
)
