/*
 * Holds a check-in result (count, coin total, ticket balance and islands), whose fields Gson maps
 * by name and which is passed on as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle fields in the same order: amount, coinSum, a null flag, the islands, then ticketBalance.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TravelResult(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("coinSum")
    val coinSum: Int,
    @SerializedName("islandList")
    val islandList: List<TravelIsland>?,
    @SerializedName("ticketBalance")
    val ticketBalance: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(coinSum)
        // The 0/1 flag keeps null apart from empty: an empty list writes 1 then size 0 and reads
        // back as an empty list, not null.
        if (islandList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(islandList.size)
            for (i in islandList) {
                // Islands are written inline, so TravelIsland.CREATOR must read back exactly what
                // this wrote, or ticketBalance and every later read shift.
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(ticketBalance)
    }

    companion object CREATOR : Parcelable.Creator<TravelResult> {

        override fun createFromParcel(parcel: Parcel): TravelResult {
            val amount = parcel.readInt()
            val coinSum = parcel.readInt()
            val nullableList = mutableListOf<TravelIsland>()
            // 0 marks a null island list
            val nullNess = parcel.readInt()
            if (nullNess != 0) {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    val island = TravelIsland.CREATOR.createFromParcel(parcel)
                    nullableList.add(island)
                }
            }
            val list = if (nullNess != 0) nullableList else null
            val ticketBalance = parcel.readInt()
            return TravelResult(amount, coinSum, list, ticketBalance)
        }

        override fun newArray(size: Int): Array<TravelResult?> {
            return arrayOfNulls(size)
        }

    }
}
