/*
 * Holds visitor counters and a viewing permission read from JSON by Gson. Equality compares every
 * field, and hashCode folds them together in the same order.
 */
package com.zenmelin.oao.module.usercenter.data

import com.google.gson.annotations.SerializedName

class VisitorInfo(
    @SerializedName("canView")
    val canView: Boolean,
    @SerializedName("newC")
    val newC: Int,
    @SerializedName("today")
    val today: Int,
    @SerializedName("total")
    val total: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitorInfo) return false

        if (canView != other.canView) return false
        if (newC != other.newC) return false
        if (today != other.today) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // The fold seeds with 1 or 0 for canView and then multiplies by 31 before each field;
        // canView true, newC 2, today 3 and total 5 give 1, 33, 1026 and finally 31811.
        var result = if (canView) 1 else 0
        result = 31 * result + newC
        result = 31 * result + today
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "VisitorInfo(canView=$canView, newC=$newC, today=$today, total=$total)"
    }


}
