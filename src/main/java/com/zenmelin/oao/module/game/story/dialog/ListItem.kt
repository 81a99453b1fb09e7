/*
 * Parcelable description of one selectable entry: an id, its text, an icon resource, a VIP limit
 * and an optional limit text. Icon and vipLimit default to -1 when not given.
 */
package com.zenmelin.oao.module.game.story.dialog

import android.os.Parcel
import android.os.Parcelable

data class ListItem(
    val id: Int,
    val text: String,
    val icon: Int = -1,
    val vipLimit: Int = -1,
    val limitTxt: CharSequence? = null,
) : Parcelable {
    /**
     * Reads back in the exact order of writeToParcel, and a null text comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeInt(icon)
        parcel.writeInt(vipLimit)
        // limitTxt is flattened with toString, so after a round trip it is a plain String without
        // any styling spans.
        parcel.writeString(limitTxt?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListItem> {
        override fun createFromParcel(parcel: Parcel): ListItem {
            return ListItem(parcel)
        }

        override fun newArray(size: Int): Array<ListItem?> {
            return arrayOfNulls(size)
        }
    }
}
