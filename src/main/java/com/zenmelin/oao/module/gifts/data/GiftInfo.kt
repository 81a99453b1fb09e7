/*
 * Holds one gift's display data and passes it between Android components as a Parcelable; the
 * parcel constructor must read fields in exactly the order writeToParcel writes them. Only the six
 * constructor strings, soundPath, extraInfo and amount go into the parcel, so the surprise URLs
 * and giftProPItems come back null. Price and text getters derive their values from extraInfo, and
 * the bonus methods share per-gift state in GiftCache keyed by id.
 */
package com.zenmelin.oao.module.gifts.data

import android.os.Parcel
import android.os.Parcelable
import app.gift.GiftCache
import com.zenmelin.oao.manager.loader.GiftExtraInfo
import com.zenmelin.oao.module.gifts.result.GiftProPItem

/**
 * 礼物信息
 * @property id 礼物ID
 * @property name 名字
 * @property icon Icon图标
 * @property quickImg 快速图标
 * @property effectFile 特效信息
 * @property desc 描述
 */
data class GiftInfo(
        val id: String,
        var name: String,
        var icon: String?,
        var quickImg: String?,
        var effectFile: String?,
        var desc: String?
): Parcelable {

    var giftProPItems: List<GiftProPItem>? = null

    /**
     * Used only for combos below 10; getEffect falls back to effectFile when this is null or
     * empty.
     */
    var surprise1: String? = null

    // 惊喜礼物的动画url
    var surprise10: String? = null

    // 惊喜礼物的动画url
    var surprise1314: String? = null

    // 惊喜礼物的动画url
    var surprise188: String? = null

    // 惊喜礼物的动画url
    var surprise520: String? = null

    // 惊喜礼物的动画url
    var surprise66: String? = null

    // 声音
    var soundPath: String? = null

    // 礼物的一些扩展信息
    var extraInfo = GiftExtraInfo()

    /**
     * A null id or name read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel): this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
        soundPath = parcel.readString()
        extraInfo = parcel.readParcelable(GiftExtraInfo::class.java.classLoader) ?: GiftExtraInfo()
        // amount is declared further down, but its initializer runs during delegation to the
        // primary constructor, so this read overwrites the default of 1.
        amount = parcel.readInt()
    }

    /**
     * Thresholds are checked from largest to smallest. For example, a combo of 600 returns
     * surprise520 and a combo of 5 returns surprise1 or effectFile. A null higher tier is returned
     * as is, with no fall back to a lower one.
     */
    fun getEffect(combo: Int): String? {
        return if (combo >= 1314){
            surprise1314
        }else if (combo >= 520) {
            surprise520
        }else if (combo >= 188) {
            surprise188
        }else if (combo >= 66) {
            surprise66
        }else if (combo >= 10) {
            surprise10
        }else {
            if (surprise1.isNullOrEmpty()) {
                effectFile
            }else {
                surprise1
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(quickImg)
        parcel.writeString(effectFile)
        parcel.writeString(desc)
        parcel.writeString(soundPath)
        parcel.writeParcelable(extraInfo, flags)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keeps only the text after the last colon, so "x:50" gives "50"; a price with no colon is
     * returned whole.
     */
    fun getPriceFmt(): String?{
        val info = extraInfo.price ?: return null
        return info.split(":").lastOrNull()
    }

    // 魅力值
    fun getFascinationFmt(): String {
        val fascination = extraInfo.charm
        // A negative charm already carries its minus sign, so only non-negative values get "+".
        return if (fascination >= 0) "魅力+$fascination" else "魅力$fascination"
    }

    fun getGuardianViewFmt(): String {
        val guardian = extraInfo.guardian
        return if (guardian >= 0) "守护值+$guardian" else "守护值$guardian"
    }

    // 获取计算出来的礼物加成值
    fun getGiftBonusValue(): Int {
        // Returns 0 when the cache has no stats or no entry for this id.
        return GiftCache.bonusStats?.get(this.id)?.bonusValue ?: 0
    }

    fun raiseGiftBonusValue(value: Int) {
        GiftCache.addBonusStat(value, this.id)
    }

    companion object CREATOR : Parcelable.Creator<GiftInfo> {
        override fun createFromParcel(parcel: Parcel): GiftInfo {
            return GiftInfo(parcel)
        }

        override fun newArray(size: Int): Array<GiftInfo?> {
            return arrayOfNulls(size)
        }
    }

    var amount = 1

    val price: Int
        get(){
            // Returns 0 when the price is missing or not an integer.
            return getPriceFmt()?.toIntOrNull() ?: 0
        }

    val totalPrice: Int
        get(){
            // A non-positive amount counts as 1. For example, price 50 with amount 0 gives 50, and
            // with amount 3 gives 150.
            val amount = if (amount > 0) amount else 1
            return price * amount
        }
}
