/*
 * Request body that Gson serializes to JSON for sending a keepsake, with an optional surprise and
 * paper.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

/**
 * keepsakeId and surpriseId are written under the JSON keys ringId and giftId; nulls are left out
 * under Gson's default settings.
 */
class ExpressKeepsakeInfoBody(
        @SerializedName("toUid") private var toUid: String?,
        @SerializedName("closeness") private var closeness: Int,
        @SerializedName("ringId") private var keepsakeId: String?,
        @SerializedName("content") private var content: String?,
        @SerializedName("giftId") private var surpriseId: String? = null,
        @SerializedName("giftAmount") private var surpriseAmount: Int? = null,
        @SerializedName("paperId") private var paperId: String? = null,
        @SerializedName("usePaper") private var usePaper: Int? = null)
