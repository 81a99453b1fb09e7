/*
 * An island entry that Gson fills from JSON and that can also be passed through a Parcel by hand.
 * writeToParcel and TravelIslandCreator must use the same field order, because Parcel data carries
 * no field names.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

data class TravelIsland(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("pic")
    val pic: String,
    @SerializedName("produceNum")
    val produceNum: Int,
    @SerializedName("clockTimes")
    val clockTimes: Int,
    @SerializedName("user1")
    val user1: UserBrief?,
    @SerializedName("user2")
    val user2: UserBrief?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; createFromParcel reads them back in exactly this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(pic)
        parcel.writeInt(produceNum)
        parcel.writeInt(clockTimes)
        parcel.writeParcelable(user1, flags)
        parcel.writeParcelable(user2, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelIsland> = TravelIslandCreator()
    }

    class TravelIslandCreator : Parcelable.Creator<TravelIsland> {
        override fun createFromParcel(parcel: Parcel): TravelIsland {
            // Reads in write order. The !! makes reading throw if name or pic was written as null,
            // which Gson can produce despite the non-null types.
            return TravelIsland(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(TravelIsland::class.java.classLoader),
                parcel.readParcelable(TravelIsland::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TravelIsland?> {
            return arrayOfNulls(size)
        }
    }


}
