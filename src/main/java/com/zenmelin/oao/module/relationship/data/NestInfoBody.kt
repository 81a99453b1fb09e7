/*
 * Request body for updating a nest, sent as JSON through Gson.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

/**
 * Only id is required; the other fields default to null and are omitted by default Gson.
 */
class NestInfoBody(
    @SerializedName("id") private var id: String?,
    @SerializedName("background") private var background: String? = null,
    @SerializedName("ringId") private var ringId: String? = null,
    @SerializedName("giftP") private var giftP: Int? = null,
    @SerializedName("guestBookP") private var guestBookP: Int? = null
)
