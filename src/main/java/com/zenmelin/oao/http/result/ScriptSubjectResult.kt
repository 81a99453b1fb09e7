/*
 * Gson model for one subject entry, where coverUrl is read into bg, enabled into using, and sjType
 * is kept as a raw Int.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class ScriptSubjectResult(
    @SerializedName("id")
    val id: String,
    @SerializedName("subjectName")
    val subjectName: String,
    @SerializedName("coverUrl")
    val bg: String,
    @SerializedName("enabled")
    val using: Boolean,
    @SerializedName("sjType")
    val sjType: Int
)
