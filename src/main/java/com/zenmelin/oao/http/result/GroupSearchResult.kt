/*
 * Gson-mapped group search response with matching ids and group entries, either of which may be
 * null.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.family.data.GroupFindData

data class GroupSearchResult(
        @SerializedName("ids")
        val ids: List<String>?,
        @SerializedName("items")
        val items: List<GroupFindData>?
)
