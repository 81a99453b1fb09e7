/*
 * Holds one title entry read from JSON by Gson, with the "info" key landing in desc. Equality and
 * hashing look only at id, so two items with the same id but different first, visible or expiry
 * values count as one entry in sets and map keys.
 */
package com.zenmelin.oao.module.usercenter.data

import com.google.gson.annotations.SerializedName

class TitleItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("info")
    val desc: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("first")
    var first: Boolean,
    @SerializedName("visible")
    var visible: Boolean,
    @SerializedName("expireTime")
    val expireTime: Int,
    @SerializedName("redirect")
    val redirect: String?,
    @SerializedName("linkUrl")
    val linkUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TitleItem
        // Only id is compared, which keeps equals consistent with hashCode below.
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "TitleItem(id=$id, desc=$desc, title=$title, first=$first, visible=$visible, expireTime=$expireTime, redirect=$redirect, linkUrl=$linkUrl)"
    }
}
