/*
 * Gson model carrying the signState integer code and an upload flag.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class SignStatus(
    @SerializedName("signState")
    val signState : Int,
    @SerializedName("upload")
    val upload : Boolean
)
