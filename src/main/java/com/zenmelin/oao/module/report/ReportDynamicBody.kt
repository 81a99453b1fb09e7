/*
 * Gson request body for reporting a dynamic message by cType, msgId and subtype with optional
 * pics; the report text is added afterwards through setContent.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportDynamicBody constructor(
    @SerializedName("cType") private val cType: Int,
    @SerializedName("msgId") private val msgId: String,
    @SerializedName("subType") private val subType: Int,
    @SerializedName("pics") private val pics: String?
) {

    @SerializedName("content")
    private var content: String? = null

    fun setContent(content: String?) {
        this.content = content
    }
}
