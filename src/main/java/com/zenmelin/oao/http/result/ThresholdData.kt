/*
 * Gson model holding counts, average scores and login days for audio and common play, plus the
 * three flags canMasterAudio, canMasterCommon and canPlayAudio.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * No field is nullable, so a key missing from the JSON typically comes through as 0, 0.0 or false
 * rather than causing a failure.
 */
data class ThresholdData(
    @SerializedName("audioMasterAvgScore") val audioMasterAvgScore: Float,
    @SerializedName("audioMasterMasterNum") val audioMasterMasterNum: Int,
    @SerializedName("audioMasterGameNum") val audioMasterGameNum: Int,
    @SerializedName("audioPlayGameNum") val audioPlayGameNum: Int,
    @SerializedName("audioPlayLoginDays") val audioPlayLoginDays: Int,
    @SerializedName("commonMasterGameNum") val commonMasterGameNum: Int,
    @SerializedName("loginDays") val loginDays: Int,
    @SerializedName("masterAvgScore") val masterAvgScore: Float,
    @SerializedName("masterNum") val masterNum: Int,
    @SerializedName("playGames") val playGames: Int,
    @SerializedName("canMasterAudio") val canMasterAudio: Boolean,
    @SerializedName("canMasterCommon") val canMasterCommon: Boolean,
    @SerializedName("canPlayAudio") val canPlayAudio: Boolean
)
