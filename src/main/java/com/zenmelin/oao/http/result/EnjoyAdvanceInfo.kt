/*
 * The Gson-parsed setup of one activity's advance offer. It holds separate products and reward
 * lists for the advance and collect parts, a collect level count and item, image URLs, and a
 * discount product with its flag. Most fields are nullable, so callers must handle absent data.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyAdvanceInfo(
    @SerializedName("actId")
    val actId: Int,
    @SerializedName("id")
    private val id: Int,
    @SerializedName("advanceProduct")
    val advanceProduct: Products?,
    @SerializedName("advanceReward")
    val advanceReward: List<String>?,
    @SerializedName("collectProduct")
    val collectProduct: Products?,
    @SerializedName("collectReward")
    val collectReward: List<String>?,
    @SerializedName("collectLevelNum")
    val collectLevelNum: Int,
    @SerializedName("collectItem")
    val collectItem: CollectItem?,
    @SerializedName("previewUrl")
    val previewUrl: String?,
    @SerializedName("openImgUrl")
    val openImgUrl: String?,
    @SerializedName("topImgUrl")
    val topImgUrl: String?,
    @SerializedName("hasDiscount")
    val hasDiscount: Boolean,
    @SerializedName("discountProduct")
    val discountProduct: Products?
)
