/*
 * Holds a search response made of matching user cells plus the query strings, which arrive under
 * the JSON key querys. Either list may be null.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UserSearchResult(

        @SerializedName("items")
        val items: List<UserCellResp>?,

        @SerializedName("querys")
        val queries: List<String>?,

        ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSearchResult) return false

        if (items != other.items) return false
        if (queries != other.queries) return false

        return true
    }

    override fun hashCode(): Int {
        // Two null lists give 0; null items with an empty queries list give 31*0 + 1 = 1.
        var result = items?.hashCode() ?: 0
        result = 31 * result + (queries?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserSearchResult(items=$items, queries=$queries)"
    }


}
