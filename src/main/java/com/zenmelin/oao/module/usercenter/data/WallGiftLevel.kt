/*
 * Records a gift-wall level, the count reached at it, and the count and id for the next step, with
 * the "titleId" key mapped to metaId. Equality and hashing use all five fields, and a null id
 * contributes 0 to the hash.
 */
package com.zenmelin.oao.module.usercenter.data

import com.google.gson.annotations.SerializedName

class WallGiftLevel(
    @SerializedName("level")
    val level: Int,
    @SerializedName("num")
    val num: Int,
    @SerializedName("titleId")
    val metaId: String?,
    @SerializedName("nextNum")
    var nextNum: Int,
    @SerializedName("nextMetaId")
    var nextMetaId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallGiftLevel) return false

        if (level != other.level) return false
        if (num != other.num) return false
        if (metaId != other.metaId) return false
        if (nextNum != other.nextNum) return false
        if (nextMetaId != other.nextMetaId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + num
        // A null metaId and a null nextMetaId both hash as 0, so only the other fields separate
        // such levels.
        result = 31 * result + (metaId?.hashCode() ?: 0)
        result = 31 * result + nextNum
        result = 31 * result + (nextMetaId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WallGiftLevel(level=$level, num=$num, metaId=$metaId, nextNum=$nextNum, nextMetaId=$nextMetaId)"
    }
}
