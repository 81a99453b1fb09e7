/*
 * Holds display, bonus, action, progress and info metadata for a gift, filled by Gson from JSON
 * keys or by the secondary constructor, and carried between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order with
 * matching read and write calls, and CREATOR links the Parcel constructor to the framework. Two
 * helpers report whether optional display content is present.
 */
package com.zenmelin.oao.manager.loader

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor starts from this empty one, so each field begins at the default written beside
 * it; Gson can build through it too, leaving keys missing from the JSON at those defaults.
 */
class GiftExtraInfo() : Parcelable {

    @SerializedName("price")
    var price: String? = null//显示价格

    /**
     * The JSON key "fascination" lands in charm, and the parcel code and secondary constructor use
     * the name charm.
     */
    @SerializedName("fascination")
    var charm: Int = 0//魅力值

    @SerializedName("guardian")
    var guardian: Int = 0//守护值

    @SerializedName("effectType")
    var effectType: Int = 0

    @SerializedName("additional")
    var additional: String? = null

    @SerializedName("addImg")
    var addImg: String? = null//额外的礼物图标

    @SerializedName("ruleImg")
    var ruleImg: String? = null

    @SerializedName("star")
    var star: Boolean = false

    @SerializedName("giftCat")
    var giftCat: Int = 0

    @SerializedName("prizeInfo")
    var prizeInfo: Boolean = false

    @SerializedName("label")
    var label: String? = null

    /**
     * hasItems, hasWords, isVip and vipLevel are nullable so that an absent value differs from
     * false or 0, and the parcel code keeps that third state.
     */
    @SerializedName("hasItems")
    var hasItems: Boolean? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("hasAccBonus")
    var hasAccBonus: Boolean = false

    val isHasAccBonus: Boolean
        get() = hasAccBonus

    @SerializedName("bonusTarget")
    var bonusTarget: Int = 0

    @SerializedName("bonusDesc")
    var bonusDesc: String? = null//加成描述

    @SerializedName("bonusExpr")
    var bonusExpr: String? = null//加成解释

    @SerializedName("bonusImg")
    var bonusImg: String? = null//加成图标

    /**
     * The property isVip takes its value from the JSON key "vip".
     */
    @SerializedName("vip")
    var isVip: Boolean? = null//是否是VIP礼物

    @SerializedName("vipLevel")
    var vipLevel: Int? = null//VIP礼物等级

    @SerializedName("redirect")
    var redirect: String? = null//跳转

    @SerializedName("linkUrl")
    var linkUrl: String? = null

    @SerializedName("scene")
    var scene: String? = null

    @SerializedName("extraImg")
    var extraImg: String? = null

    @SerializedName("extraInfo")
    var extraInfo: String? = null//额外信息

    @SerializedName("extraEnd")
    var extraEnd: String? = null

    @SerializedName("hasWords")
    var hasWords: Boolean? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("showAction")
    var showAction: Boolean = false

    @SerializedName("actionBgUrl")
    var actionBgUrl: String? = null

    @SerializedName("actionDesc")
    var actionDesc: String? = null

    @SerializedName("actionClickable")
    var actionClickable: Boolean = false

    @SerializedName("actionUrl")
    var actionUrl: String? = null

    @SerializedName("showProgress")
    var showProgress: Boolean = false

    @SerializedName("progressMax")
    var progressMax: Int = 0

    @SerializedName("progressBgUrl")
    var progressBgUrl: String? = null

    @SerializedName("progressDesc")
    var progressDesc: String? = null

    @SerializedName("progressEndTime")
    var progressEndTime: String? = null

    @SerializedName("showInfo")
    var showInfo: Boolean = false

    @SerializedName("infoBgUrl")
    var infoBgUrl: String? = null

    @SerializedName("infoDesc")
    var infoDesc: String? = null

    @SerializedName("infoEndTime")
    var infoEndTime: String? = null

    /**
     * A parcel carries no field names, so the fields are read in exactly the order writeToParcel
     * writes them; moving, adding or dropping a field on one side shifts every later read onto the
     * wrong value.
     */
    constructor(parcel: Parcel) : this() {

        price = parcel.readString()
        charm = parcel.readInt()
        guardian = parcel.readInt()
        effectType = parcel.readInt()
        additional = parcel.readString()
        addImg = parcel.readString()
        ruleImg = parcel.readString()
        // Booleans travel as one byte written as 1 or 0, and any non-zero byte reads back as true.
        star = parcel.readByte() != 0.toByte()
        giftCat = parcel.readInt()
        prizeInfo = parcel.readByte() != 0.toByte()
        label = parcel.readString()
        // readValue returns the written Boolean or null, and as? yields null instead of throwing
        // when the stored value is not a Boolean.
        hasItems = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hasWords = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        uid = parcel.readString()
        hasAccBonus = parcel.readByte() != 0.toByte()
        bonusTarget = parcel.readInt()
        bonusDesc = parcel.readString()
        bonusExpr = parcel.readString()
        bonusImg = parcel.readString()
        isVip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        vipLevel = parcel.readValue(Int::class.java.classLoader) as? Int
        redirect = parcel.readString()
        linkUrl = parcel.readString()
        scene = parcel.readString()
        extraImg = parcel.readString()
        extraInfo = parcel.readString()
        extraEnd = parcel.readString()
        type = parcel.readInt()
        showAction = parcel.readByte() != 0.toByte()
        actionBgUrl = parcel.readString()
        actionDesc = parcel.readString()
        actionClickable = parcel.readByte() != 0.toByte()
        actionUrl = parcel.readString()
        showProgress = parcel.readByte() != 0.toByte()
        progressMax = parcel.readInt()
        progressBgUrl = parcel.readString()
        progressDesc = parcel.readString()
        progressEndTime = parcel.readString()
        showInfo = parcel.readByte() != 0.toByte()
        infoBgUrl = parcel.readString()
        infoDesc = parcel.readString()
        infoEndTime = parcel.readString()
    }

    /**
     * True when at least one of these holds: additional is non-empty, prizeInfo is set, or addImg
     * is non-empty; for example additional null, prizeInfo false and addImg "" give false, while
     * the same values with prizeInfo true give true.
     */
    fun hasDisplayInfo(): Boolean {
        return !(additional.isNullOrEmpty() && !prizeInfo && addImg.isNullOrEmpty())
    }

    fun hasExtraImg(): Boolean {
        // An empty string counts as no image, the same as null.
        return !extraImg.isNullOrEmpty()
    }

    /**
     * Sets 21 fields; ruleImg, bonusExpr, bonusImg, extraImg, extraInfo, extraEnd, type and all
     * the action, progress and info fields keep their defaults. Callers passing arguments by
     * position must follow this list, where redirect and linkUrl sit right after addImg, unlike
     * the parcel order.
     */
    constructor(
        price: String?,
        charm: Int,
        guardian: Int,
        effectType: Int,
        additional: String?,
        addImg: String?,
        redirect: String?,
        linkUrl: String?,
        star: Boolean,
        giftCat: Int,
        prizeInfo: Boolean,
        label: String?,
        hasItems: Boolean?,
        hasWords: Boolean?,
        uid: String?,
        hasAccBonus: Boolean,
        bonusTarget: Int,
        bonusDesc: String?,
        isVip: Boolean?,
        vipLevel: Int?,
        scene: String?
    ) : this() {
        this.price = price
        this.charm = charm
        this.guardian = guardian
        this.effectType = effectType
        this.additional = additional
        this.addImg = addImg
        this.redirect = redirect
        this.linkUrl = linkUrl
        this.star = star
        this.giftCat = giftCat
        this.prizeInfo = prizeInfo
        this.label = label
        this.hasItems = hasItems
        this.hasWords = hasWords
        this.uid = uid
        this.hasAccBonus = hasAccBonus
        this.bonusTarget = bonusTarget
        this.bonusDesc = bonusDesc
        this.isVip = isVip
        this.vipLevel = vipLevel
        this.scene = scene
    }

    override fun describeContents(): Int {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0
    }

    /**
     * flags is not used; every field is written unconditionally, in the same order the Parcel
     * constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeInt(charm)
        parcel.writeInt(guardian)
        parcel.writeInt(effectType)
        parcel.writeString(additional)
        parcel.writeString(addImg)
        parcel.writeString(ruleImg)
        parcel.writeByte(if (star) 1 else 0)
        parcel.writeInt(giftCat)
        parcel.writeByte(if (prizeInfo) 1 else 0)
        parcel.writeString(label)
        // writeValue stores a type tag with the value, so a null Boolean or Int comes back as null
        // rather than false or 0.
        parcel.writeValue(hasItems)
        parcel.writeValue(hasWords)
        parcel.writeString(uid)
        parcel.writeByte(if (hasAccBonus) 1 else 0)
        parcel.writeInt(bonusTarget)
        parcel.writeString(bonusDesc)
        parcel.writeString(bonusExpr)
        parcel.writeString(bonusImg)
        parcel.writeValue(isVip)
        parcel.writeValue(vipLevel)
        parcel.writeString(redirect)
        parcel.writeString(linkUrl)
        parcel.writeString(scene)
        parcel.writeString(extraImg)
        parcel.writeString(extraInfo)
        parcel.writeString(extraEnd)
        parcel.writeInt(type)
        parcel.writeByte(if (showAction) 1 else 0)
        parcel.writeString(actionBgUrl)
        parcel.writeString(actionDesc)
        parcel.writeByte(if (actionClickable) 1 else 0)
        parcel.writeString(actionUrl)
        parcel.writeByte(if (showProgress) 1 else 0)
        parcel.writeInt(progressMax)
        parcel.writeString(progressBgUrl)
        parcel.writeString(progressDesc)
        parcel.writeString(progressEndTime)
        parcel.writeByte(if (showInfo) 1 else 0)
        parcel.writeString(infoBgUrl)
        parcel.writeString(infoDesc)
        parcel.writeString(infoEndTime)
    }

    /**
     * Android finds this companion by the name CREATOR when unparcelling; createFromParcel hands
     * the parcel to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<GiftExtraInfo> {
        override fun createFromParcel(parcel: Parcel): GiftExtraInfo {
            return GiftExtraInfo(parcel)
        }

        override fun newArray(size: Int): Array<GiftExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
