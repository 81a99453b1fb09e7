/*
 * Gson-mapped streak reward whose two fetch fields are var, so the client can update them after
 * parsing.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class NestCheckReward (
  @SerializedName("id") val id: String? = null,
  @SerializedName("rewardId") val rewardId: String? = null,
  @SerializedName("amount") val amount: Int = 0,
  @SerializedName("type") val type: String? = null,
  @SerializedName("days") val days: Int = 0,
  @SerializedName("remindDays") val remindDays: Int = 0,
  @SerializedName("totalDays") val totalDays: Int = 0,
  @SerializedName("fetchAmount") var fetchAmount: Int = 0, // 领取数量
  @SerializedName("fetchStatus") var fetchStatus: Int = 0, // 领取状态
) {

  /**
   * Writes status 2 locally; fetchAmount and the other fields stay as parsed.
   */
  fun markFetched() {
    fetchStatus = 2
  }

}
