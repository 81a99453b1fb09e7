/*
 * Describes one card by name, optional description and a count that defaults to 1, with Gson
 * mapping the JSON keys onto these fields and Parcelable letting it travel in bundles; the parcel
 * constructor must read the fields in the same order writeToParcel writes them.
 */
package com.zenmelin.oao.module.game.story.island.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardInfo(
    @SerializedName("idName")
    var name: String,
    @SerializedName("idDesc")
    var desc: String?,
    @SerializedName("number")
    var count: Int = 1,
): Parcelable {

    /**
     * A null name read back from the parcel becomes an empty string to fit the non-null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardInfo> {
        override fun createFromParcel(parcel: Parcel): CardInfo {
            return CardInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
