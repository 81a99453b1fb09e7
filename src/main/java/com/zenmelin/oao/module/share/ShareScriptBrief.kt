/*
 * Brief script record mapped from JSON; difficulty and tags may be absent.
 */
package com.zenmelin.oao.module.share

import com.google.gson.annotations.SerializedName

data class ShareScriptBrief(
    @SerializedName("id") val id: String,
    @SerializedName("difficulty") val difficulty: Int?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("title") val title: String
)
