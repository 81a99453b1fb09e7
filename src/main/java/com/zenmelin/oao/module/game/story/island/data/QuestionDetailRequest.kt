/*
 * Carries a question's id plus an optional title, subtitle and note, a selected index and an
 * enabled flag as a Parcelable; it is built from the id alone and then filled through its mutable
 * properties.
 */
package com.zenmelin.oao.module.game.story.island.data

import android.os.Parcel
import android.os.Parcelable

class QuestionDetailRequest(val id: String) : Parcelable {
    var title: String? = null
    var subtitle: String? = null
    var note: String? = null
    /**
     * Stays -1 until an index is assigned.
     */
    var selectedIndex: Int = -1
    var enabled: Boolean = true

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null id becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty()) {
        title = parcel.readString()
        subtitle = parcel.readString()
        note = parcel.readString()
        selectedIndex = parcel.readInt()
        enabled = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(note)
        parcel.writeInt(selectedIndex)
        // The flag is stored as a byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionDetailRequest> {
        override fun createFromParcel(parcel: Parcel): QuestionDetailRequest {
            return QuestionDetailRequest(parcel)
        }

        override fun newArray(size: Int): Array<QuestionDetailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
