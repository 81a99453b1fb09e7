/*
 * Top-level server configuration that Gson builds from JSON, nesting the AuditCh list and a
 * VersionConfig; the var fields can be reassigned after parsing.
 */
package com.zenmelin.oao.manager.config

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson has no no-argument constructor to call; unless an
 * instance creator is registered, the "none" defaults apply only to direct Kotlin calls, and a
 * missing closeT reads as 0.
 */
data class ServerConfig(
    @SerializedName("auditCh") val auditCh: List<AuditCh>?,
    @SerializedName("closeT") val closeT: Long,
    @SerializedName("noticeUrl") val noticeUrl: String?,
    @SerializedName("maintainUrl") val maintainUrl: String?,
    @SerializedName("version") val version: VersionConfig?,
    @SerializedName("exclude_share") val excludeShare: String? = "none",
    @SerializedName("exclude_qq") val excludeQQ: String? = "none",
    @SerializedName("hgdEnable") val hgdEnable: Boolean?,
    @SerializedName("hostWhiteList") val hostWhiteList: List<String>?,
    @SerializedName("fallbackDBDestruct") val fallbackDBDestruct: Boolean?,
    @SerializedName("useOldPermissionCheck") val useOldPermissionCheck: Boolean?,
    @SerializedName("homeHgdListEnable") val homeHgdListEnable: Boolean?,
    @SerializedName("closeAudio") var closeAudio: Boolean?,
    @SerializedName("blackSkin") var blackSkin: Int?,
    @SerializedName("rewardAppCtx") var rewardAppCtx: Boolean?,
    @SerializedName("guideVideoUrl") var guideVideoUrl: String?,
    @SerializedName("useNewFeature") var useNewFeature: Boolean?
)
