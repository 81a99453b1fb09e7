/*
 * Gson model of one footprint record, tied to a script by scriptId and owned by a UserBrief.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

data class FootPrintResult(
    @SerializedName("id") val id: String,
    @SerializedName("scriptId") val scriptId: String,
    @SerializedName("createTime") val ts: Long,
    @SerializedName("question") val question: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("state") val state: Int,
    @SerializedName("owner") val owner: UserBrief,
    @SerializedName("scType") val scType : Int = 0,
    @SerializedName("payed") var payed : Boolean = false,
    @SerializedName("avatar") var avatar : String? = null,
    @SerializedName("urlCount") var urlCount : Int = 0,
)
