/*
 * A Gson model of a keepsake entry in which the JSON key ring fills propInfo and the other keys
 * map by name.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.store.data.PropItemsSimple

data class ExpressKeepsakeData(
    @SerializedName("id")
    val id: String,
    @SerializedName("isExpire")
    val isExpire: Boolean,
    @SerializedName("status")
    val status: Int,
    @SerializedName("ring")
    val propInfo: PropItemsSimple
)
