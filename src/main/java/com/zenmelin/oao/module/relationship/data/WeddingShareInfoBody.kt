/*
 * Request body that Gson serializes to share a wedding with a friend.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

/**
 * The type field is a required Int with no default.
 */
class WeddingShareInfoBody(
        @SerializedName("friendUid")
        private var friendUid: String?,
        @SerializedName("type")
        private var type: Int,
        @SerializedName("weddingId")
        private var weddingId: String?)
