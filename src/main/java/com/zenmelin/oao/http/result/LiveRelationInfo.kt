package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

// 直播间关系用户信息
data class LiveRelationInfo(
        // 用户信息
        @SerializedName("user")
        val user: SimpleUser? = null,
        // 与自己的关系
        @SerializedName("relationName")
        val relationName: String? = null,
        // 关系类型
        @SerializedName("type")
        val type: Int = 0
)
