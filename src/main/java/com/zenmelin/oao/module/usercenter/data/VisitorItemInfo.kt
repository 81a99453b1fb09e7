/*
 * Describes one visit record, pairing a VisitorUser with a city, a visit timestamp and a
 * visibility flag, all read from JSON by Gson. Equality and hashing cover every field, including
 * the mutable visible flag.
 */
package com.zenmelin.oao.module.usercenter.data

import com.google.gson.annotations.SerializedName

class VisitorItemInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("city")
    val city: String,
    @SerializedName("user")
    val user: VisitorUser,
    @SerializedName("visitTime")
    val visitTime: Long,
    @SerializedName("visible")
    var visible: Boolean
) {
    /**
     * Only clears visible; there is no method here that sets it back to true.
     */
    fun hide() {
        this.visible = false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitorItemInfo) return false

        if (id != other.id) return false
        if (city != other.city) return false
        if (user != other.user) return false
        if (visitTime != other.visitTime) return false
        // Because visible is part of equality, calling hide() makes the record unequal to an
        // unhidden copy and changes its hash, so a record stored in a hash-based set or map may no
        // longer be found after hide().
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + city.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + visitTime.hashCode()
        result = 31 * result + if (visible) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VisitorItemInfo(id=$id, city=$city, user=$user, visitTime=$visitTime, visible=$visible)"
    }


}
