/*
 * Describes one established limit relation between two users as Gson reads it from JSON. It holds
 * both IDs and profiles, the limit keyword and its display name, the reminder days, the creation
 * time and the expiry flag.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson bypasses this constructor and the id default of 0
 * applies only when the object is built in Kotlin.
 */
data class LimitRelationItem(
        // 限制关系对ID
        @SerializedName("id")
        val id: Int = 0,
        // 用户1ID
        @SerializedName("id1")
        val id1: String?,
        // 用户2ID
        @SerializedName("id2")
        val id2: String?,
        // 限制关键字
        @SerializedName("itemId")
        val itemId: String?,
        // 限制关键字展示名
        @SerializedName("itemName")
        val itemName: String?,
        // 提醒天数
        @SerializedName("remindDay")
        val remindDay: Int,
        // 建立限制关系时间
        @SerializedName("createDate")
        val createDate: Long,
        // 限制是否过期
        @SerializedName("isExpired")
        val isExpired: Boolean,
        // 用户1
        @SerializedName("user1")
        val user1: LimitRelationUser,
        // 用户2
        @SerializedName("user2")
        val user2: LimitRelationUser
)
