/*
 * Gson request body for reporting an island script by subtype, scriptId and scType with optional
 * pics. The content, gameType and numType fields start as null.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportIslandBody constructor(
    @SerializedName("subType") private val subType: Int,
    @SerializedName("scriptId") private val scriptId: String,
    @SerializedName("scType") private val scType: Int,
    @SerializedName("pics") private val pics: String?
) {

    @SerializedName("content")
    private var content: String? = null

    @SerializedName("gameType")
    private var gameType: Int? = null

    @SerializedName("numType")
    private var numType: Int? = null

}
