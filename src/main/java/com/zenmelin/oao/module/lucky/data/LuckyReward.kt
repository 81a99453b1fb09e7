/*
 * Holds a reward, decoded from JSON by Gson, and makes it a Parcelable. The parcel constructor and
 * writeToParcel must handle the four fields in the same order.
 */
package com.zenmelin.oao.module.lucky.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LuckyReward(
    @SerializedName("metaId") val metaId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("amount") val amount: Int?,
    @SerializedName("days") private val days: Int?,
): Parcelable {

    /**
     * The two Int fields go through readValue because writeValue records a type marker, so a null
     * amount or days comes back as null instead of 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metaId)
        parcel.writeString(type)
        parcel.writeValue(amount)
        parcel.writeValue(days)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckyReward> {
        override fun createFromParcel(parcel: Parcel): LuckyReward {
            return LuckyReward(parcel)
        }

        override fun newArray(size: Int): Array<LuckyReward?> {
            return arrayOfNulls(size)
        }
    }
}
