/*
 * Gson-mapped price data with amount, max and min, all var so they can be changed after parsing.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class HisCluePrice(
        @SerializedName("amount")
        var amount: Int,
        @SerializedName("max")
        var max: Int,
        @SerializedName("min")
        var min: Int
)
