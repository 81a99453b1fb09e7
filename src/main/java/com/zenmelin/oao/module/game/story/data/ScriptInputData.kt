/*
 * Carries an index and an optional CompositeQuestion between components as a Parcelable. The
 * parcel constructor reads the fields in the same order writeToParcel writes them.
 */
package com.zenmelin.oao.module.game.story.data

import android.os.Parcel
import android.os.Parcelable
import com.zenmelin.oao.data.CompositeQuestion

data class ScriptInputData(
    val index: Int,
    val composite: CompositeQuestion? = null,
) : Parcelable {
    /**
     * The CompositeQuestion class loader lets the nested Parcelable be resolved, and a null
     * composite written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(CompositeQuestion::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeParcelable(composite, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScriptInputData> {
        override fun createFromParcel(parcel: Parcel): ScriptInputData {
            return ScriptInputData(parcel)
        }

        override fun newArray(size: Int): Array<ScriptInputData?> {
            return arrayOfNulls(size)
        }
    }
}
