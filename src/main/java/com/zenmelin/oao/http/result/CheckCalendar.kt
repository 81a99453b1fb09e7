/*
 * A Serializable calendar entry holding a day number and a missionFinish value.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and absent keys stay 0.
 */
class CheckCalendar(@SerializedName("day")
                    val day: Int = 0, @SerializedName("missionFinish")
                    val missionFinish: Int = 0) : Serializable
