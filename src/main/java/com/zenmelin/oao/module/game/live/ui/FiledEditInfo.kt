/*
 * Holds the settings for one text-field edit screen (title, hint, starting text, line and length
 * limits, submit kind) as a Parcelable, so it can be put into an Intent or Bundle and rebuilt on
 * the other side.
 */
package com.zenmelin.oao.module.game.live.ui

import android.os.Parcel
import android.os.Parcelable

data class FiledEditInfo(val title: String, val hint: String, val text: String = "", val singleLine: Boolean, val minLines: Int = 1, val maxCount: Int = -1, val submitType: Int = 0) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string becomes "".
     * If either side is reordered, every field after the change is read wrongly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(hint)
        parcel.writeString(text)
        // The Boolean is stored as a byte, 1 or 0. The reader treats any non-zero byte as true.
        parcel.writeByte(if (singleLine) 1 else 0)
        parcel.writeInt(minLines)
        parcel.writeInt(maxCount)
        parcel.writeInt(submitType)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<FiledEditInfo> {
        override fun createFromParcel(parcel: Parcel): FiledEditInfo {
            return FiledEditInfo(parcel)
        }

        override fun newArray(size: Int): Array<FiledEditInfo?> {
            return arrayOfNulls(size)
        }
    }
}
