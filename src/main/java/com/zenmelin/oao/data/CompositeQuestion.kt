package com.zenmelin.oao.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One page of a composite (picture) question: text content, a content type and an image url.
 */
data class CompositeQuestion(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("url")
    val url: String? = null
) : Parcelable, MultiItemEntity {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompositeQuestion> {
        override fun createFromParcel(parcel: Parcel): CompositeQuestion {
            return CompositeQuestion(parcel)
        }

        override fun newArray(size: Int): Array<CompositeQuestion?> {
            return arrayOfNulls(size)
        }
    }

    /** The key point list's row type: the content type. */
    override fun getItemType(): Int = type
}
