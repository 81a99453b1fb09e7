/*
 * Gson request body for a buy call. discountType and toUid default to null, and Gson leaves null
 * fields out of the JSON by default.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

class BuyInfoBody(@SerializedName("level") private var level: Int,
                  @SerializedName("id") private var id: String?,
                  @SerializedName("amount") private var amount: Int,
                  @SerializedName("currency") private var currency: String?,
                  @SerializedName("discountType") private var discountType: Int? = null,
                  @SerializedName("toUid") private var toUid: String? = null
)
