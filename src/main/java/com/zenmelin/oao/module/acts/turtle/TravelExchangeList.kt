/*
 * Gson-mapped exchange screen data: the available coin balance and the list of goods offered.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.StoreGoods

data class TravelExchangeList(
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("goods")
    val goods: List<StoreGoods>
)
