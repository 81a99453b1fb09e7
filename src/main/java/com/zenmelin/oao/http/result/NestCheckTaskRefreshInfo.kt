/*
 * Gson-mapped refresh result: the new task content and an optional ServerLoot.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class NestCheckTaskRefreshInfo (
  @SerializedName("content") val content: String? = null,
  @SerializedName("lootResult") val lootResult: ServerLoot? = null
)
