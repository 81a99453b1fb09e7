package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

// 限制关系申请待响应对象
data class LimitRelationPropose(
        // 限制关系提议ID
        @SerializedName("id")
        var id: Int,
        // 双方用户的UID
        @SerializedName("id1")
        var id1: String,
        @SerializedName("id2")
        var id2: String?,
        // 用户是否有限制
        @SerializedName("hasLimit")
        var hasLimit: Boolean?,
        // 限制关系提议者的UID
        @SerializedName("fromUid")
        var fromUid: String?,
        // 提议者昵称
        @SerializedName("fromName")
        var fromName: String?,
        // 限制关系提议UID
        @SerializedName("toUid")
        var toUid: String?,
        // 限制关系信息
        @SerializedName("itemId")
        var itemId: String?,
        // 申请状态
        @SerializedName("status")
        var status: Int?,
        // 限制创建时间
        @SerializedName("createTime")
        val createTime: Long,
        // 限制过期时间
        @SerializedName("expireTime")
        val expireTime: Long,
        // 用户1
        @SerializedName("user1")
        val user1: LimitRelationUser?,
        // 用户2
        @SerializedName("user2")
        val user2: LimitRelationUser?
)
