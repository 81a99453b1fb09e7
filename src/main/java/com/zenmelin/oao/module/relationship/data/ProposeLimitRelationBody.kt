/*
 * Request body that Gson serializes, naming an item and a target user.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

/**
 * id1 and id2 are optional and default to null.
 */
class ProposeLimitRelationBody(
        @SerializedName("itemId") private var itemId: String?,
        @SerializedName("toUid") private var toUid: String?,
        @SerializedName("id1") private var id1: String? = null,
        @SerializedName("id2") private var id2: String? = null)
