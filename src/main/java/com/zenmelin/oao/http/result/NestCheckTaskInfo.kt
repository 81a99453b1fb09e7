/*
 * Gson-mapped check-in task for two users: shared content, a finish flag per user, and the cost
 * and count of refreshes.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

/**
 * Every parameter has a default, so flags missing from the JSON read as false and counts as zero.
 */
class NestCheckTaskInfo (
  @SerializedName("canRefresh") val canRefresh: Boolean = false,
  @SerializedName("content") val content: String? = null,
  @SerializedName("finish1") val finish1: Boolean = false,
  @SerializedName("finish2") val finish2: Boolean = false,
  @SerializedName("refreshCost") val refreshCost: Int = 0,
  @SerializedName("refreshTimes") val refreshTimes: Int = 0,
  @SerializedName("user1") val user1: SimpleUser? = null,
  @SerializedName("user2") val user2: SimpleUser? = null
)
