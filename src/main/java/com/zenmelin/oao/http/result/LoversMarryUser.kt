/*
 * Describes a partner user with closeness, online state, level and relation flags, parsed by Gson
 * and Serializable for Java serialization.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for absent keys. For example, a missing closeness stays -1 and a missing online stays
 * null.
 */
class LoversMarryUser(
        // 用户id
        @SerializedName("id")
        var id: String = "",
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("nickname")
        var nickname: String? = null,
        @SerializedName("headWear")
        var headWear: String? = null,
        // 亲密度
        @SerializedName("closeness")
        var closeness: Int = -1,
        // 是否在线
        @SerializedName("online")
        var online: Boolean? = null,
        // 用户等级
        @SerializedName("level")
        var level: Int = 0,
        @SerializedName("sex")
        var sex: Int = 0,
        @SerializedName("canExpress")
        var canExpress: Int = 0,
        // 守护状态
        @SerializedName("guardian")
        var guardian: Int = 0,
        // 是否已关注
        @SerializedName("cat")
        var cat: Int = 0,
        // 与自己当前的关系
        @SerializedName("relation")
        var relation: Int = 0
):Serializable
