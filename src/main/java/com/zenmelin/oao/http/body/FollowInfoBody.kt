/*
 * Gson body pairing a target uid with a room number.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

data class FollowInfoBody(@SerializedName("targetUid") private val targetUid: String?,
                          @SerializedName("roomNo") private val roomNo: String?)
