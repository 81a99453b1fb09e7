/*
 * Gson request body for creating a wedding invitation; the private fields are read by reflection,
 * and bookingId is sent as inviteCardId.
 */
package com.zenmelin.oao.module.wedding.data

import com.google.gson.annotations.SerializedName

class CreateWeddingInviteInfoBody constructor(
        @SerializedName("weddingId")
        private var weddingId: String?,
        @SerializedName("content")
        private var content: String?,
        @SerializedName("inviteCardId")
        private var bookingId: String?,
        @SerializedName("musicId")
        private var musicId: String?) {
}
