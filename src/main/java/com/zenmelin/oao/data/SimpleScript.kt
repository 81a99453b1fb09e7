/*
 * Carries a script's summary fields, its owner and its composite question and key pages between
 * screens through Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Adding, removing or moving a field therefore needs the same change on
 * both sides, or every later field is read from the wrong place.
 */
package com.zenmelin.oao.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A script (soup) as the room and list screens show it. target is the reasoning target (clue).
 */
data class SimpleScript(
    val scriptId: String,
    val title: String?,
    val question: String?,
    val answer: String?,
    val tags: List<String>?,
    val difficulty: Int,
    val owner: SimpleUser?,
    val target: String? = null,
    val avatar: String? = null,
    val scType: Int = 0,
    val price: Int = 0,
    val sharePrice: Int = 0,
    val compositeQuests: List<CompositeQuestion>? = null,
    val compositeKeys: List<CompositeQuestion>? = null,
    val urlCount: Int = 0
) : Parcelable {
    /**
     * A null scriptId in the parcel becomes an empty string because the property is non-null. Both
     * composite lists are rebuilt through CompositeQuestion.CREATOR, and the owner is read with
     * SimpleUser's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readParcelable(SimpleUser::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(CompositeQuestion.CREATOR),
        parcel.createTypedArrayList(CompositeQuestion.CREATOR),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scriptId)
        parcel.writeString(title)
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeStringList(tags)
        parcel.writeInt(difficulty)
        // writeParcelable also writes the owner's class name, which readParcelable on the read
        // side expects; a null owner reads back as null.
        parcel.writeParcelable(owner, flags)
        parcel.writeString(target)
        parcel.writeString(avatar)
        parcel.writeInt(scType)
        parcel.writeInt(price)
        parcel.writeInt(sharePrice)
        parcel.writeTypedList(compositeQuests)
        parcel.writeTypedList(compositeKeys)
        parcel.writeInt(urlCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleScript> {
        override fun createFromParcel(parcel: Parcel): SimpleScript {
            return SimpleScript(parcel)
        }

        override fun newArray(size: Int): Array<SimpleScript?> {
            return arrayOfNulls(size)
        }
    }
}
