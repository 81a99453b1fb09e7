/*
 * A user brief that Gson maps from JSON and that can travel as a Parcelable. headWear is declared
 * in the class body, so it is written last and read back in the secondary constructor's body after
 * the four constructor fields. isVip and vipLevel are neither written nor read, so a copy rebuilt
 * from a parcel has them as false and 0.
 */
package com.zenmelin.oao.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleUser(
    @SerializedName("id")
    val id: String,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("sex")
    val sex: Int = 0
) : Parcelable {
    /**
     * Because this property sits outside the primary constructor, the data class's equals,
     * hashCode and copy ignore it.
     */
    @SerializedName("headWear")
    var headWear: String? = null

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
        headWear = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(sex)
        parcel.writeString(headWear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleUser> {
        override fun createFromParcel(parcel: Parcel): SimpleUser {
            return SimpleUser(parcel)
        }

        override fun newArray(size: Int): Array<SimpleUser?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("vip")
    var isVip: Boolean = false

    @SerializedName("vipLevel")
    var vipLevel: Int = 0
}
