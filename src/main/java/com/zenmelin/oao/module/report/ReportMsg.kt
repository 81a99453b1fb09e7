/*
 * One quoted chat message in a report: the sender uid, the text, the creation time and an optional
 * iden that defaults to null.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportMsg constructor(
    @SerializedName("uid") private val uid: String,
    @SerializedName("content") private val content: String,
    @SerializedName("createTime") private val createTime: Long,
    @SerializedName("iden") private val iden: Int? = null
)
