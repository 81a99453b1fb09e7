/*
 * Parcelable pair of a page type and an optional CompositeQuestion, which bindScript builds as the
 * items for the image pager.
 */
package com.zenmelin.oao.module.game.story.game

import android.os.Parcel
import android.os.Parcelable
import com.zenmelin.oao.data.CompositeQuestion

data class ScriptImageItem(val type: Int, val data: CompositeQuestion? = null) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, the int type and then the nullable
     * data, so changing one side requires the same change in the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(CompositeQuestion::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScriptImageItem> {
        override fun createFromParcel(parcel: Parcel): ScriptImageItem {
            return ScriptImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ScriptImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
