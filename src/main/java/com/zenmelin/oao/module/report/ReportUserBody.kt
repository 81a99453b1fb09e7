/*
 * Gson request body for user reports. The four constructor values are fixed at creation, and the
 * nullable fields are set afterwards, as UserReportHandler does. Each is serialized under its
 * @SerializedName key.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportUserBody(
    @SerializedName("toUid") private val toUid: String,
    @SerializedName("type") private val type: String,
    @SerializedName("subType") private val subType: Int,
    @SerializedName("pics") private val pics: String?
) {

    @SerializedName("content") var content: String? = null
    @SerializedName("gameType") var gameType: Int? = null
    /**
     * Serialized under the key "owner", not "isOwner".
     */
    @SerializedName("owner") var isOwner: Boolean? = null
    @SerializedName("mediaType") var mediaType: Int? = null
    @SerializedName("roomNo") var roomNo: String? = null
    @SerializedName("numType") var numType: Int? = null
    @SerializedName("messages") var messages: List<ReportMsg>? = null
}
