/*
 * Holds one auction reward, read from JSON by Gson and passed between components as a Parcelable.
 */
package com.zenmelin.oao.module.game.live.auction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

data class AuctionReward(@SerializedName("id") val id: Int,
                         @SerializedName("content") val content: String,
                         @SerializedName("desc")val desc: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        dest.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuctionReward> {
            // A null content string is read back as an empty string.
            override fun createFromParcel(source: Parcel) = AuctionReward(source.readInt(), source.readString() ?: "", source.readString())
            override fun newArray(size: Int) = arrayOfNulls<AuctionReward>(size)
        }
    }
}
