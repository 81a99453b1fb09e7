/*
 * Search response: a nullable list of SoupSearch items plus query strings read from the querys
 * key.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class SoupSearchResult(

    @SerializedName("items")
    val items: List<SoupSearch>?,
    @SerializedName("querys")
    val queries: List<String>?
)
