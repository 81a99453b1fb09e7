/*
 * User summary mapped from JSON by Gson for the share and invite lists. Fields with private
 * setters can't be set from outside the class, so only deserialization fills them; level, online,
 * relation and the other public ones can also be changed by callers.
 */
package com.zenmelin.oao.module.share

import com.google.gson.annotations.SerializedName

open class ShareUser {
    @SerializedName("id")
    var id: String = ""
        private set

    @SerializedName("nickname")
    var nickname: String? = null
        private set

    @SerializedName("avatar")
    var avatar: String? = null
        private set

    @SerializedName("level")
    var level: Int = 0

    @SerializedName("cat")
    var cat: Int = 0

    @SerializedName("sex")
    var sex: Int = 0
        private set

    @SerializedName("online")
    var online: Boolean = false

    @SerializedName("headWear")
    var headWear: String? = null
        private set

    @SerializedName("relation")
    var relation: Int = 0

    @SerializedName("roomType")
    var roomType: Int = 0

    @SerializedName("createTime")
    var createTime: Long = 0L

    @SerializedName("uRank")
    var uRank: Int = 0

    @SerializedName("played")
    var played: Boolean = false

    @SerializedName("vip")
    private var isVip: Boolean = false

    @SerializedName("vipLevel")
    private var vipLevel: Int = 0

    @SerializedName("province")
    private var province: String? = null

    @SerializedName("city")
    private var city: String? = null

    @SerializedName("dist")
    private var dist: Double = 0.0

}
