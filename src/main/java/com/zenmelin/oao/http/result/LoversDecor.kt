/*
 * Carries a decoration entry that Gson reads from JSON and that travels between Android components
 * as a Parcelable. The parcel constructor reads the four values in exactly the order writeToParcel
 * writes them, so the two must always change together.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoversDecor(
    @SerializedName("id")
    private val metaId: String?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("loveLevel")
    private val startLevel: Int,
    @SerializedName("endLevel")
    private val endLevel: Int,
): Parcelable {
    /**
     * Reads id, type, start level and end level in write order. The JSON key loveLevel lands in
     * startLevel. A null string written by writeToParcel comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metaId)
        parcel.writeString(type)
        parcel.writeInt(startLevel)
        parcel.writeInt(endLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoversDecor> {
        override fun createFromParcel(parcel: Parcel): LoversDecor = LoversDecor(parcel)

        override fun newArray(size: Int): Array<LoversDecor?> = arrayOfNulls(size)
    }
}
