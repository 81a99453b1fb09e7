/*
 * Gson-mapped gift membership record with an id, title, bless text, days to expiry defaulting to 3
 * and a state defaulting to 0.
 */
package com.zenmelin.oao.module.member

import com.google.gson.annotations.SerializedName

data class PresentMemberData(
    @SerializedName("id") private var id: Long = 0L,
    @SerializedName("title") var title: String?,
    @SerializedName("bless") var bless: String?,
    @SerializedName("dayOfExpire") var dayOfExpire: Int = 3,
    @SerializedName("state") var state: Int = 0
)
