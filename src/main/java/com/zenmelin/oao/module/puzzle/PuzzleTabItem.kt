/*
 * Gson-parsed tab with an id and a title that can be passed through a Parcel. writeToParcel and
 * the creator must keep the two strings in the same order.
 */
package com.zenmelin.oao.module.puzzle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PuzzleTabItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PuzzleTabItem> = TabItemCreator()
    }

    private class TabItemCreator : Parcelable.Creator<PuzzleTabItem> {
        override fun createFromParcel(parcel: Parcel): PuzzleTabItem {
            // Reads id and then title, matching the order used by writeToParcel; a null string in
            // either slot throws at the non-null assertion.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            return PuzzleTabItem(id, title)
        }

        override fun newArray(size: Int): Array<PuzzleTabItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
    }
}
