/*
 * Gson-mapped streak count with its list of continuous-check-in rewards, each a NestCheckReward.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class NestCheckInfo(
  @SerializedName("continuous") val continuous: Int = 0,
  @SerializedName("continuousReward") val continuousRewardList: List<NestCheckReward>? = null
)
