/*
 * A coin amount and a count that can be passed through a Parcel, such as between Android
 * components. The two ints are written and read in the same order.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Parcel
import android.os.Parcelable

data class TravelOccupy(val coin: Int, val count: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coin)
        parcel.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelOccupy> = TravelOccupyCreator()
    }

    class TravelOccupyCreator : Parcelable.Creator<TravelOccupy> {
        /**
         * Reads coin and then count, matching writeToParcel; swapping the reads would silently
         * exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): TravelOccupy {
            return TravelOccupy(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TravelOccupy?> {
            return arrayOfNulls(size)
        }
    }


}
