/*
 * Carries one room entry from JSON, nesting the story under key oaoScript and the owner under
 * userBrief.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

/**
 * No parameter has a default, so missing keys are not replaced by Kotlin values and can leave
 * non-null fields null or zero.
 */
data class WantUseRoom(
        @SerializedName("roomNo") val roomNo: String,
        @SerializedName("oaoScript") val oaoScript: StoryListResponse,
        @SerializedName("userBrief") val userBrief: UserBrief,
        @SerializedName("roomType") val roomType: Int,
        @SerializedName("state") val state: Int,
        @SerializedName("startTime") val startTime: Long,
        @SerializedName("mediaType") val mediaType: Int,
        @SerializedName("onlineNum") val onlineNum: Int,
        @SerializedName("userCountMax") val userCountMax: Int)
