/*
 * Gson-mapped notice with title and content plus startTime and endTime Long values.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class NoticeInfo(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("startTime") val startTime: Long
)
