/*
 * Carries the data for gifting goods between Android components as a Parcelable. The Parcel
 * constructor reads the six fields in the same order and with the same types that writeToParcel
 * writes them. A field added to one side must therefore be added at the same position on the
 * other.
 */
package com.zenmelin.oao.module.store.data

import android.os.Parcel
import android.os.Parcelable
import app.store.model.DiscountType

/**
 * 商品赠送数据
 */
class PresentGoodsData(
    val propInfo: PropInfo?,
    val amount: Int,
    val discountType: DiscountType,
    val price: Int,
    val days: Int,
    val code: String?
) : Parcelable {

    constructor(parcel: Parcel) : this (
        parcel.readParcelable(PropInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readSerializable() as DiscountType,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(propInfo, flags)
        parcel.writeInt(amount)
        // DiscountType goes through Java serialization rather than as a primitive, so it must stay
        // Serializable for this call and for the cast in the Parcel constructor.
        parcel.writeSerializable(discountType)
        parcel.writeInt(price)
        parcel.writeInt(days)
        parcel.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR = PresentGoodsCreator()
        class PresentGoodsCreator : Parcelable.Creator<PresentGoodsData> {
            override fun createFromParcel(parcel: Parcel): PresentGoodsData? {
                return PresentGoodsData(parcel)
            }

            override fun newArray(size: Int): Array<PresentGoodsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
