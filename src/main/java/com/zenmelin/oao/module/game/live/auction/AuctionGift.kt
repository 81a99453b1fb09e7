/*
 * A gift entry read by Gson from the id, price and name keys. It is written to a Parcel by hand as
 * three strings in that order, and createFromParcel must read them in the same order.
 */
package com.zenmelin.oao.module.game.live.auction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuctionGift(
    @SerializedName("id") val id: String,
    @SerializedName("price") val price: String,
    @SerializedName("name") val name: String
): Parcelable {

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel,flags: Int) {
        dest.writeString(id)
        dest.writeString(price)
        dest.writeString(name)
    }

    class GiftCreator: Parcelable.Creator<AuctionGift> {
        /**
         * The !! throws NullPointerException if any of the three reads gives null.
         */
        override fun createFromParcel(source: Parcel)= AuctionGift(source.readString()!!, source.readString()!!, source.readString()!!)
        override fun newArray(size: Int)= arrayOfNulls<AuctionGift>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionGift> = GiftCreator()
    }
}
