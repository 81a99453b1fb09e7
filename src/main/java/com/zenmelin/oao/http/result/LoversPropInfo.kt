/*
 * Holds a selectable prop entry that Gson reads from JSON and that moves between Android
 * components as a Parcelable. Every constructor parameter has a default, so Kotlin also generates
 * a no-argument constructor. Values absent from the JSON keep those defaults. The parcel
 * constructor must read the seven values in the same order writeToParcel writes them.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LoversPropInfo(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("fileUrl")
    private var fileUrl: String? = null,
    @SerializedName("metaId")
    var metaId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("loveLevel")
    private var loveLevel: Int = 0,
    @SerializedName("selected")
    var isSelected: Boolean = false,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(fileUrl)
        parcel.writeString(metaId)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeInt(loveLevel)
        // Selection travels as one byte. True writes 1, and the parcel constructor turns any
        // nonzero byte back into true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoversPropInfo> {
        override fun createFromParcel(parcel: Parcel): LoversPropInfo {
            return LoversPropInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoversPropInfo?> {
            return arrayOfNulls(size)
        }
    }

}
