/*
 * Gson-mapped title and content text for a maintenance message.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class MaintainInfo(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String
)
