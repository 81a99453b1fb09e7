/*
 * Parcelable snapshot of a couple relationship: an id, a day count, a love index, closeness, the
 * worn ring prop, both users and a level. The CREATOR companion rebuilds it through the Parcel
 * constructor, which must read the fields in the same order writeToParcel writes them.
 */
package com.zenmelin.oao.module.relationship.data

import android.os.Parcel
import android.os.Parcelable
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LoversPropInfo

data class NestSimpleData(
    val id: String? = null,
    val days: Int? = null,
    val loveIdx: Int? = null,
    val closeness: Int? = null,
    val ringWear: LoversPropInfo? = null,
    val user1: SimpleUser? = null,
    val user2: SimpleUser? = null,
    val loveLevel: Int = 0
) : Parcelable {

    /**
     * Reads follow the write order exactly, so changing one side alone shifts every later field.
     * The nullable Ints go through readValue, so a null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(LoversPropInfo::class.java.classLoader),
        parcel.readParcelable(SimpleUser::class.java.classLoader),
        parcel.readParcelable(SimpleUser::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(days)
        parcel.writeValue(loveIdx)
        parcel.writeValue(closeness)
        parcel.writeParcelable(ringWear, flags)
        parcel.writeParcelable(user1, flags)
        parcel.writeParcelable(user2, flags)
        parcel.writeValue(loveLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, as Android's Parcelable lookup requires; newArray returns an array of nulls
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<NestSimpleData> {
        override fun createFromParcel(parcel: Parcel): NestSimpleData {
            return NestSimpleData(parcel)
        }

        override fun newArray(size: Int): Array<NestSimpleData?> {
            return arrayOfNulls(size)
        }
    }
}
