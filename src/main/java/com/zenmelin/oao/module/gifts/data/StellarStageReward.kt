/*
 * Immutable reward record holding an id, an amount, a day count, a float rate and a type, which
 * Android can pass through a Parcel via the CREATOR companion; describeContents reports no special
 * contents.
 */
package com.zenmelin.oao.module.gifts.data

import android.os.Parcel
import android.os.Parcelable

data class StellarStageReward(
    val id: String?,
    val amount: Int,
    val days: Int,
    val rate: Float,
    val type: String?
): Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them (string, int, int, float, string);
     * changing one side without the other misassigns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(amount)
        parcel.writeInt(days)
        parcel.writeFloat(rate)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StellarStageReward> {
        override fun createFromParcel(parcel: Parcel): StellarStageReward {
            return StellarStageReward(parcel)
        }

        override fun newArray(size: Int): Array<StellarStageReward?> {
            return arrayOfNulls(size)
        }
    }
}
