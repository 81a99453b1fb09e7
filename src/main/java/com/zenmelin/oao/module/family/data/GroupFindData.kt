/*
 * Holds a group search result parsed by Gson: the group brief, its owner, the relation and
 * followJoin codes, and an applied flag that outside code can change only through markApplied.
 */
package com.zenmelin.oao.module.family.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

class GroupFindData {

    @SerializedName("groupBrief")
    val group: GroupBrief? = null

    @SerializedName("groupOwner")
    val owner: UserBrief? = null

    @SerializedName("relation")
    val relation: Int

    @SerializedName("followJoin")
    val followJoin: Int = 0

    @SerializedName("required")
    var applied: Boolean = false
        private set

    /**
     * Gson runs the no-arg constructor first, so relation stays -1 when the JSON has no "relation"
     * key.
     */
    init {
        relation = -1
    }

    fun markApplied() {
        applied = true
    }
}
