/*
 * Gson-mapped pair of call names with a limit type and day count; built in Kotlin, limitType
 * defaults to the Friend code and limitDay to 0.
 */
package com.zenmelin.oao.manager.loader

import metadata.LimitRelationType
import com.google.gson.annotations.SerializedName

data class LimitRelationExtraInfo(
    @SerializedName("callName1") val callName1: String,
    @SerializedName("callName2") val callName2: String,
    @SerializedName("limitType") val limitType: Int = LimitRelationType.Friend.code,
    @SerializedName("limitDay") val limitDay: Int = 0
)
