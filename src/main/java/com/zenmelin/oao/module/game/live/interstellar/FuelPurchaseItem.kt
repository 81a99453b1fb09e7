package com.zenmelin.oao.module.game.live.interstellar

import com.google.gson.annotations.SerializedName

/**
 * Gson purchase option: cardAmount is exposed as getCount, coinAmount as getCoinCount, and
 * coinType is nullable.
 */
data class FuelPurchaseItem(

    @SerializedName("cardAmount")
    private val count: Int,
    @SerializedName("coinType")
    private val coinType: String?,
    @SerializedName("coinAmount")
    private val coinCount: Int

) {

    fun getCoinCount() = coinCount

    fun getCoinType() = coinType

    fun getCount() = count

}
