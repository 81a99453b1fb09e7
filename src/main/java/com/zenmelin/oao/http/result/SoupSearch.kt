/*
 * Gson model for one search hit, with its title, question, rating counts, tag ids, difficulty,
 * price and whether it has been paid for.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when Kotlin code builds the object; because not every parameter has one,
 * Gson bypasses the constructor, so missing keys stay zero, false or null.
 */
data class SoupSearch(
    @SerializedName("id")
    var id : String = "",
    @SerializedName("title")
    val title: String,
    @SerializedName("question")
    val question : String,
    @SerializedName("inUse")
    val inUse : Boolean,
    @SerializedName("scType")
    val scType : Int = 0,
    @SerializedName("avgPoint")
    val avgPoint : Float = 0f,
    @SerializedName("commentUserCount")
    val commentUserCount : Int = 0,
    @SerializedName("scoreTimes")
    val scoreTimes : Int = 0,
    @SerializedName("tags")
    var tags : List<Int>?,
    @SerializedName("difficulty")
    var difficulty : String? = null,
    @SerializedName("price")
    var price : Int = 0,
    @SerializedName("payed")
    var payed: Boolean = false
)
