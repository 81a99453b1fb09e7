/*
 * Request body that Gson serializes to remove a relation with a user.
 */
package com.zenmelin.oao.module.relationship.data

import com.google.gson.annotations.SerializedName

/**
 * type defaults to 0 when the caller passes none.
 */
class RemoveRelationBody(@SerializedName("toUid") private var toUid: String?,
                         @SerializedName("closeness") private var closeness: Int?,
                         @SerializedName("type") private var type: Int = 0)
