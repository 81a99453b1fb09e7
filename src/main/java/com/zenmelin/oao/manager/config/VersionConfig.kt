/*
 * Gson-mapped version data nested in ServerConfig, with currVer and forceVer strings plus an
 * optional info URL and description.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

data class VersionConfig(
    @SerializedName("currVer") val currVer: String,
    @SerializedName("verInfoUrl") val verInfoUrl: String?,
    @SerializedName("forceVer") val forceVer: String,
    @SerializedName("description") val description: String?
)
