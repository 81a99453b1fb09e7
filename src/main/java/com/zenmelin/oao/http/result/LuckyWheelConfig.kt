/*
 * Gson maps the lucky wheel JSON onto these models: Response holds the list of LuckyItem prizes,
 * and Price and LuckyItem are Parcelable. Each Parcelable writes its fields in declaration order,
 * and its Parcel constructor reads them back in that same order. A field added on one side must
 * therefore be added at the same position on the other, or every later value shifts.
 */
package com.zenmelin.oao.http.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Lucky wheel data: the price of one spin, the prizes on the wheel and the config reply that lists
 * them. Price and prizes travel to the wheel screen as intent extras.
 */
class LuckyWheelConfig {

    class Price(
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("type") val type: String? = null,
    ) : Parcelable {

        /**
         * Reads amount and then type, mirroring writeToParcel. A null type is written as null and
         * read back as null.
         */
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(amount)
            parcel.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price = Price(parcel)

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }

    class LuckyItem(
        @SerializedName("id") val id: String = "",
        @SerializedName("count") val count: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("image") val image: String? = null,
    ) : Parcelable {

        /**
         * If id is read back as null it becomes "", so id stays non-null after a round trip. name,
         * icon and image can still come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(count)
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeString(image)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LuckyItem> {
            override fun createFromParcel(parcel: Parcel): LuckyItem = LuckyItem(parcel)

            override fun newArray(size: Int): Array<LuckyItem?> = arrayOfNulls(size)
        }
    }

    /**
     * items is nullable, so callers must handle a reply that has no list.
     */
    class Response(
        @SerializedName("items") val items: ArrayList<LuckyItem>? = null,
    )
}
