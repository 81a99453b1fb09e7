/*
 * Holds a nest id and two users, filled from JSON by Gson field names and passed between
 * components as a Parcelable. writeToParcel and the parcel constructor must keep the same order
 * (id, user1, user2), because a parcel is read back in the order it was written.
 */
package com.zenmelin.oao.module.wedding.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

class SimpleNestInfo() : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("user1")
    private var user1: SimpleUser? = null

    @SerializedName("user2")
    private var user2: SimpleUser? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        user1 = parcel.readParcelable(SimpleUser::class.java.classLoader)
        user2 = parcel.readParcelable(SimpleUser::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(user1, flags)
        parcel.writeParcelable(user2, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class NestInfoCreator : Parcelable.Creator<SimpleNestInfo> {
        override fun createFromParcel(parcel: Parcel): SimpleNestInfo {
            return SimpleNestInfo(parcel)
        }

        override fun newArray(size: Int): Array<SimpleNestInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = NestInfoCreator()
    }
}
