/*
 * Gson model of one booking row with the two partners, time strings, card and ring ids; absent
 * keys stay null, and ts stays 0.
 */
package com.zenmelin.oao.module.wedding.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.NestUser

class WeddingBookingItemInfo {
    /**
     * Callers can read wedId but not set it; only parsing fills it.
     */
    @SerializedName("wedId")
    var wedId: String? = null
        private set
    @SerializedName("u1")
    var u1: NestUser? = null
    @SerializedName("startTime")
    var startTime: String? = null
    @SerializedName("endTime")
    var endTime: String? = null
    @SerializedName("inviteCardId")
    var inviteCardId: String? = null
    @SerializedName("ring")
    var ring: String? = null
    @SerializedName("ts")
    var ts: Long = 0
    @SerializedName("u2")
    var u2: NestUser? = null
}
