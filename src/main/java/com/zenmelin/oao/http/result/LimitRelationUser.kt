/*
 * Holds the profile of one side of a limit relation, read from JSON by Gson field names.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson bypasses this constructor and a missing sex key
 * yields 0 rather than 2.
 */
class LimitRelationUser(
        // 用户ID
        @SerializedName("id")
        var id: String,
        @SerializedName("nickname")
        var nickname: String?,
        @SerializedName("avatar")
        var avatar: String?,
        @SerializedName("headWear")
        var headWear: String?,
        @SerializedName("callName")
        var callName: String?,
        // 用户性别
        @SerializedName("sex")
        var sex: Int = 2,
        // 是否VIP用户
        @SerializedName("vip")
        var isVip: Boolean,
        // VIP等级
        @SerializedName("vipLevel")
        var vipLevel: Int
)
