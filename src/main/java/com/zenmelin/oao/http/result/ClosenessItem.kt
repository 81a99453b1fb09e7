/*
 * Describes one closeness item and lets the caller mark it as used in place.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class ClosenessItem(
    @SerializedName("itemId")
    val itemId: String,
    @SerializedName("itemName")
    val itemName: String,
    @SerializedName("useStatus")
    var useStatus: Int,
    @SerializedName("expT")
    val expT: Long?,
    @SerializedName("wedding")
    val wedding: Boolean
) {
    /**
     * Sets useStatus to 1. Because useStatus is a constructor property, equals and hashCode change
     * after this call.
     */
    fun markAsUsed() {
        useStatus = 1
    }
}
