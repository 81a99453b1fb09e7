/*
 * Holds a mission payload parsed by Gson: integer counters, a sign-in flag, an optional period and
 * an optional MissionList list. Callers must null-check period and missionList.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyMission(
    @SerializedName("activeW")
    val activeW: Int,
    @SerializedName("activeWL")
    val activeWL: Int,
    @SerializedName("period")
    val period: String?,
    @SerializedName("signIn")
    val signIn: Boolean,
    @SerializedName("activeSign")
    val activeSign: Int,
    @SerializedName("activeAdvSign")
    val activeAdvSign: Int,
    @SerializedName("missionList")
    val missionList: List<MissionList>?
)
