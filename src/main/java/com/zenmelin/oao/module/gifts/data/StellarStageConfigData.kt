/*
 * Carries one stellar stage's config, filled by Gson from the JSON keys named in SerializedName,
 * with critical bounds and rate, fuel limits, a last-stage flag and optional rewards. It also
 * travels through Parcel, so writeToParcel and the Parcel constructor must keep the same field
 * order and types.
 */
package com.zenmelin.oao.module.gifts.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StellarStageConfigData(
        @SerializedName("id") val id: Int,
        @SerializedName("bgId") val bgId: String?,
        @SerializedName("criticalLower") val criticalLower: Int,
        @SerializedName("criticalUpper") val criticalUpper: Int,
        @SerializedName("criticalRate") val criticalRate: Float,
        @SerializedName("fuelTime") val fuelTime: Int,
        @SerializedName("fuelUpper") val fuelUpper: Int,
        @SerializedName("stageName") val stageName: String?,
        @SerializedName("lastStage") val lastStage: Boolean,
        @SerializedName("rewards") val rewards: List<StellarStageReward>?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a non-zero byte becomes
     * lastStage true, and rewards are rebuilt through StellarStageReward's creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.createTypedArrayList(StellarStageReward)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(bgId)
        parcel.writeInt(criticalLower)
        parcel.writeInt(criticalUpper)
        parcel.writeFloat(criticalRate)
        parcel.writeInt(fuelTime)
        parcel.writeInt(fuelUpper)
        parcel.writeString(stageName)
        // Written as byte 1 or 0 to match the non-zero check on read.
        parcel.writeByte(if (lastStage) 1 else 0)
        // A null rewards list is written as length -1, which createTypedArrayList reads back as
        // null.
        parcel.writeTypedList(rewards)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<StellarStageConfigData> {
        override fun createFromParcel(parcel: Parcel): StellarStageConfigData {
            return StellarStageConfigData(parcel)
        }

        override fun newArray(size: Int): Array<StellarStageConfigData?> {
            return arrayOfNulls(size)
        }
    }


}
