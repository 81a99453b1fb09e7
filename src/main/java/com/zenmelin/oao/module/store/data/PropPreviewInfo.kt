/*
 * Carries an item's metaId, type and amount across an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.zenmelin.oao.module.store.data

import android.os.Parcel
import android.os.Parcelable

data class PropPreviewInfo constructor(
    val metaId: String?,
    val type: String?,
    val amount: Int? = 0
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. amount goes through readValue, so a
     * null amount survives the round trip.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readValue(Int::class.java.classLoader) as? Int)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(metaId)
        writeString(type)
        // writeValue tags the value with its type, which is what lets readValue restore a null
        // amount.
        writeValue(amount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PropPreviewInfo> = object : Parcelable.Creator<PropPreviewInfo> {
            override fun createFromParcel(source: Parcel): PropPreviewInfo = PropPreviewInfo(source)
            override fun newArray(size: Int): Array<PropPreviewInfo?> = arrayOfNulls(size)
        }
    }
}
