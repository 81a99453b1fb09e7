/*
 * Carries a visibility option as a type plus title and description text, so it can travel in
 * Parcels. The parcel constructor must read fields in the same order writeToParcel writes them:
 * int, then two strings. A null string read back becomes empty.
 */
package com.zenmelin.oao.module.usercenter.data

import android.os.Parcel
import android.os.Parcelable

data class VisibilityItem(
    val type: Int,
    val title: String,
    val desc: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisibilityItem> {
            override fun createFromParcel(source: Parcel): VisibilityItem {
                return VisibilityItem(source)
            }

            override fun newArray(size: Int): Array<VisibilityItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
