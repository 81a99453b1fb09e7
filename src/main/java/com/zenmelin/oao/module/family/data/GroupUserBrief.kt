package com.zenmelin.oao.module.family.data

import app.format.FriendManager
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group member as the member strip and the owner row show it. role 1 is the owner, 64 an admin,
 * anything else a plain member.
 */
class GroupUserBrief : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("headWear")
    var headWear: String? = null

    @SerializedName("role")
    var role: Int = 0

    /**
     * The remark the user gave this member, else the nickname (as UserBrief shows a user).
     */
    val displayName: String?
        get() = FriendManager.resolveRemark(id, nickname)
}
