/*
 * Read-only Gson model of an invitation's details: every setter is private, so values come only
 * from parsing. Being Serializable, it can be written with Java serialization.
 */
package com.zenmelin.oao.module.wedding.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.NestUser

import java.io.Serializable

class WeddingInviteDetailResult : Serializable {
    @SerializedName("wedId")
    var wedId: String? = null
        private set
    @SerializedName("u1")
    var u1: NestUser? = null
        private set
    @SerializedName("u2")
    var u2: NestUser? = null
        private set
    @SerializedName("content")
    var content: String? = null
        private set
    @SerializedName("music")
    var music: String? = null
        private set
    /**
     * Filled from the inviteCardId key despite its name.
     */
    @SerializedName("inviteCardId")
    var bookingId: String? = null
        private set
    @SerializedName("ts")
    var ts: Long = 0
        private set
}
