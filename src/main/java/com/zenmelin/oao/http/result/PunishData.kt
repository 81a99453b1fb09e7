/*
 * Gson model holding a score and a second count, with a toString that lists both.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class PunishData(
    @SerializedName("score") val score: Int,
    @SerializedName("second") val second: Int
) {
    override fun toString(): String {
        return "PunishData(score=$score, second=$second)"
    }
}
