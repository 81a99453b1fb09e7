package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * One amusement (make-fun) item of /v1/meta/amuse: its meta id, name, icon, effect file and price
 * (a string, as AmuseInfo keeps it).
 */
data class MakeFunResp(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("effectFile")
    val effectFile: String?,
    @SerializedName("price")
    val price: String?,
)
