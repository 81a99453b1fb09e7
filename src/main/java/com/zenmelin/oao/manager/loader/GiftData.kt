/*
 * Immutable record of one gift that Gson fills from JSON, with each property taking the key named
 * in its @SerializedName. Nullable types mark the keys whose values may be absent, such as desc,
 * label, redirect and the bonus texts. The items list nests GiftBonus entries, so one parse yields
 * the gift together with its bonuses. Many keys here, such as price, fascination, guardian,
 * giftCat and the bonus fields, share names with GiftExtraInfo.
 */
package com.zenmelin.oao.manager.loader

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equals, hashCode, toString and copy cover every property here, including the
 * items and surpriseList contents.
 */
data class GiftData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("price")
    val price: String,
    @SerializedName("fascination")
    val fascination: Int,
    @SerializedName("guardian")
    val guardian: Int,
    @SerializedName("giftCat")
    val giftCat: Int,
    @SerializedName("effectType")
    val effectType: Int,
    @SerializedName("addImg")
    val addImg: String?,
    @SerializedName("additional")
    val additional: String?,
    @SerializedName("fileUrl")
    val fileUrl: String,
    @SerializedName("star")
    val star: Boolean,
    @SerializedName("label")
    val label: String?,
    @SerializedName("vip")
    val vip: Boolean,
    @SerializedName("vipLevel")
    val vipLevel: Int,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("hasAccBonus")
    val hasAccBonus: Boolean,
    @SerializedName("bonusTarget")
    val bonusTarget: Int,
    @SerializedName("bonusDesc")
    val bonusDesc: String?,
    @SerializedName("bonusImg")
    val bonusImg: String?,
    @SerializedName("bonusExpr")
    val bonusExpr: String?,
    @SerializedName("canRepeat")
    val canRepeat: Boolean,
    @SerializedName("redirect")
    val redirect: String?,
    @SerializedName("linkUrl")
    val linkUrl: String?,
    @SerializedName("hasWords")
    val hasWords: Boolean,
    @SerializedName("scene")
    val scene: String,
    @SerializedName("hasItems")
    val hasItems: Boolean,
    @SerializedName("items")
    val items: List<GiftBonus>?,
    @SerializedName("surpriseList")
    val surpriseList: List<Int>?,
    @SerializedName("verId")
    val verId: Int,
)
