/*
 * Holds one payment request and moves it between Android components through a Parcel.
 * writeToParcel and PayRequestCreator must keep the same field order: productId, price, payType as
 * its enum name, pocketType, toUid, bless.
 */
package com.zenmelin.oao.module.payment

import android.os.Parcel
import android.os.Parcelable
import payment.RedPocketType

data class PayRequest(
        val productId: String,
        val price: Float,
        val payType: RedPocketType,
        val pocketType: Int = 0,
        val toUid: String? = null,
        val bless: String? = null
) : Parcelable {


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PayRequest> = PayRequestCreator()

    }

    class PayRequestCreator : Parcelable.Creator<PayRequest> {

        override fun createFromParcel(parcel: Parcel): PayRequest {
            return PayRequest(
                    parcel.readString()!!,
                    parcel.readFloat(),
                    RedPocketType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PayRequest?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeFloat(price)
        out.writeString(payType.name)
        out.writeInt(pocketType)
        out.writeString(toUid)
        out.writeString(bless)
    }

}
