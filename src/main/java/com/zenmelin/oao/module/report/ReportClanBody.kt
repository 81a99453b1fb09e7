/*
 * Gson request body for reporting a clan by id, subtype, quoted messages and pics. content is set
 * later through setContent and, not being a constructor property, is left out of equals and
 * hashCode.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportClanBody constructor(
    @SerializedName("clanId") private val clanId: String, // 公会 id
    @SerializedName("subType") private val subType: Int,
    @SerializedName("messages") private var messages: List<ReportMsg>,
    @SerializedName("pics") private val pics: String?
) {

    @SerializedName("content")
    private var content: String? = null

    fun setContent(content: String?) {
        this.content = content
    }

}
