/*
 * Gson-mapped invite response with a required url and an optional title.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class InviteNewFlagResult(
        @SerializedName("url")
        val url: String,
        @SerializedName("title")
        val title: String?
)
