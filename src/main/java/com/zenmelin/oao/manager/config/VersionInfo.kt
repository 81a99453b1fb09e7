/*
 * Gson-mapped description and url strings, each null when its key is missing.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?
)
