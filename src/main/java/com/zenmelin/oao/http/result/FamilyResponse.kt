/*
 * A Serializable Gson model of a family entry whose loots list holds ServerLoot items.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Not every parameter has a default, so Kotlin generates no no-argument constructor. When Gson
 * fills the object without one, keys missing from the JSON leave clanDesc and id null rather than
 * giving them these defaults.
 */
data class FamilyResponse(
    @SerializedName("clanAvatar")
    var clanAvatar: String,
    @SerializedName("clanDesc")
    val clanDesc: String? = null,
    @SerializedName("clanName")
    val clanName: String,
    @SerializedName("clanNotice")
    val clanNotice: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("id")
    var id : String = "",
    @SerializedName("maxMemNum")
    val maxMemNum: String,
    @SerializedName("memNum")
    val memNum: String,
    @SerializedName("noticeVer")
    val noticeVer: String,
    @SerializedName("uRank")
    var uRank: Int,
    @SerializedName("loots")
    val loots:List<ServerLoot>
):Serializable
