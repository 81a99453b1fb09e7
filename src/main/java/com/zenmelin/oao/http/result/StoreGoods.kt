/*
 * Describes one store item with its price, discounts, currency, expiry and bonus gifts. Gson reads
 * it from JSON, and it travels between Android components in a Parcel. All properties have private
 * setters, so outside code only reads them. Values arrive either through Gson's reflection or
 * through the parcel constructor, which starts from the no-argument constructor and then assigns
 * each field. Prices are kept as strings and discount rates as doubles. writeToParcel and the
 * parcel constructor must keep the same order, since a Parcel carries no field names.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StoreGoods() : Parcelable {

    //类型
    @SerializedName("discountType")
    var discountType = 0
        private set

    //是否有优惠活动
    @SerializedName("isHasDiscount")
    var isHasDiscount = false
        private set

    /**
     * V特权商品
     */
    @SerializedName("isHasVipDiscount")
    var isHasVipDiscount = false
        private set

    @SerializedName("vipDiscount")
    var vipDiscount = 0.0
        private set

    @SerializedName("vipPrice")
    var vipPrice: String? = null
        private set

    //消耗货币种类
    @SerializedName("consumeType")
    var consumeType = 0
        private set

    //商品说明
    @SerializedName("desc")
    var desc: String? = null
        private set

    //物品到期时间
    @SerializedName("expT")
    var expT: Long = 0
        private set

    //商品图标
    @SerializedName("icon")
    var icon: String? = null
        private set

    /**
     * 是否使用中
     */
    @SerializedName("inUse")
    var isInUse = false
        private set

    //商品编号，商品唯一的Id
    @SerializedName("metaId")
    var metaId: String? = null
        private set

    //商品名字
    @SerializedName("name")
    var name: String? = null
        private set

    //商品价格
    @SerializedName("price")
    var price: String? = null
        private set

    @SerializedName("originPrice")
    var originPrice: String? = null
        private set

    //商品类别
    @SerializedName("type")
    var type: String? = null
        private set

    //商品数量
    @SerializedName("amount")
    var amount = 0
        private set

    /**
     * 折扣信息
     */
    @SerializedName("discount")
    var discount = 0.0
        private set

    /**
     * 商品标签
     */
    @SerializedName("label")
    var label: String? = null
        private set

    /**
     * 赠送的礼包
     */
    @SerializedName("bonus")
    var bonus: List<String>? = null
        private set

    /**
     * Restores only what writeToParcel writes, in the same order. discountType, isHasDiscount,
     * isHasVipDiscount, vipDiscount and vipPrice are parcelled after bonus.
     */
    constructor(parcel: Parcel) : this() {
        // Each read consumes the next value in the parcel, so moving or removing one line shifts
        // every later field. For example, reading desc before consumeType would misread both.
        consumeType = parcel.readInt()
        desc = parcel.readString()
        expT = parcel.readLong()
        icon = parcel.readString()
        isInUse = parcel.readByte() != 0.toByte()
        metaId = parcel.readString()
        name = parcel.readString()
        price = parcel.readString()
        originPrice = parcel.readString()
        type = parcel.readString()
        amount = parcel.readInt()
        discount = parcel.readDouble()
        label = parcel.readString()
        // A null list written by writeStringList comes back as null, not as an empty list.
        bonus = parcel.createStringArrayList()
        discountType = parcel.readInt()
        isHasDiscount = parcel.readByte() != 0.toByte()
        isHasVipDiscount = parcel.readByte() != 0.toByte()
        vipDiscount = parcel.readDouble()
        vipPrice = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(consumeType)
        dest.writeString(desc)
        dest.writeLong(expT)
        dest.writeString(icon)
        // Booleans travel as single bytes. True writes 1, and the parcel constructor maps any
        // nonzero byte back to true.
        dest.writeByte((if (isInUse) 1 else 0).toByte())
        dest.writeString(metaId)
        dest.writeString(name)
        dest.writeString(price)
        dest.writeString(originPrice)
        dest.writeString(type)
        dest.writeInt(amount)
        dest.writeDouble(discount)
        dest.writeString(label)
        dest.writeStringList(bonus)
        dest.writeInt(discountType)
        dest.writeByte((if (isHasDiscount) 1 else 0).toByte())
        dest.writeByte((if (isHasVipDiscount) 1 else 0).toByte())
        dest.writeDouble(vipDiscount)
        dest.writeString(vipPrice)
    }

    /**
     * Android finds this companion by the field name CREATOR. newArray(3) returns three null slots
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<StoreGoods> {
        override fun createFromParcel(parcel: Parcel): StoreGoods {
            return StoreGoods(parcel)
        }

        override fun newArray(size: Int): Array<StoreGoods?> {
            return arrayOfNulls(size)
        }
    }
}
