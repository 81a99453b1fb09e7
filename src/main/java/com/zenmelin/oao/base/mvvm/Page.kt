/*
 * Holds a page of Gson-mapped results, made of a nullable item list and a nullable next string,
 * with value equality over both fields.
 */
package com.zenmelin.oao.base.mvvm

import com.google.gson.annotations.SerializedName

class Page<T>(@SerializedName("items") private val items: List<T>?, @SerializedName("next") private val next: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page<*>) return false

        if (items != other.items) return false
        if (next != other.next) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so a page with both fields null hashes to 0.
        var result = items?.hashCode() ?: 0
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Page(items=$items, next=$next)"
    }

}
