/*
 * Holds the Gson-parsed first-charge reply: Result2 says whether the user has charged and lists
 * Banner entries, each with an amount, image URL and time window.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class FirstChargeResponse {

    data class Banner(
        @SerializedName("amount") var amount:Int,
        @SerializedName("imgUrl") var imgUrl: String,
        @SerializedName("startTime") var startTs: Long,
        @SerializedName("endTime") var endTs:Long
    )

    data class Result2(
        @SerializedName("charged") var charged:Boolean = false,
        @SerializedName("activities") var banners:List<Banner>
    )
}
