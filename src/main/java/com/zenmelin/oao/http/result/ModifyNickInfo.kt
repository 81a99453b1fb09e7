/*
 * Gson-mapped reply carrying card count, free times and coin price for changing a nickname.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class ModifyNickInfo(
  @SerializedName("cardCount") val cardCount: Int,
  @SerializedName("freeTimes") val freeTimes: Int,
  @SerializedName("priceOfCoin") val priceOfCoin: Int
)
