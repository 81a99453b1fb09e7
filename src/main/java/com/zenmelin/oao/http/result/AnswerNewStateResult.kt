/*
 * Carries two Long counts from the server, under the keys covered and discovered.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class AnswerNewStateResult(
    @SerializedName("covered")
    val covered: Long,

    @SerializedName("discovered")
    val discovered: Long
)
