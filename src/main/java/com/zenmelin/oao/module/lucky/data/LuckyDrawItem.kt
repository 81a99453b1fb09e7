/*
 * Holds one lucky-draw item, decoded from JSON by Gson under the serialized keys, so it can be
 * passed between Android components as a Parcelable. The parcel constructor rebuilds an instance
 * that writeToParcel flattened, and CREATOR is the hook the platform calls to do this. Both sides
 * must keep the same field order.
 */
package com.zenmelin.oao.module.lucky.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LuckyDrawItem(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("desc") private val desc: String? = null,
    @SerializedName("icon") private val icon: String? = null,

    @SerializedName("itemId") val itemId: String? = null,
    @SerializedName("fileUrl") private val fileUrl: String? = null,

    @SerializedName("rate") val rate: Float = 0f,
    @SerializedName("num") val num: Int = 1,

    @SerializedName("type") val type: String? = null,
    @SerializedName("typeDesc") val typeDesc: String? = null,
): Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, a float, an
     * int, then two strings. Changing the order on one side only would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeString(itemId)
        parcel.writeString(fileUrl)
        parcel.writeFloat(rate)
        parcel.writeInt(num)
        parcel.writeString(type)
        parcel.writeString(typeDesc)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LuckyDrawItem> {
        override fun createFromParcel(parcel: Parcel): LuckyDrawItem {
            return LuckyDrawItem(parcel)
        }

        /**
         * Gives the platform an empty typed array of the requested size to fill when it unparcels
         * a list of items.
         */
        override fun newArray(size: Int): Array<LuckyDrawItem?> {
            return arrayOfNulls(size)
        }
    }
}
