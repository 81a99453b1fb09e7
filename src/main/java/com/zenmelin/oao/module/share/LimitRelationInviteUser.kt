/*
 * Adds the JSON-only guardian, hasLimit and closeness fields to ShareUser; itemType, set by code,
 * picks the row type in a multi-item list.
 */
package com.zenmelin.oao.module.share

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class LimitRelationInviteUser : ShareUser(), MultiItemEntity {
    @SerializedName("guardian")
    var guardian: Int = 0
        private set

    @SerializedName("hasLimit")
    var hasLimit: Boolean = false
        private set

    @SerializedName("closeness")
    var closeness: Int = 0
        private set

    @JvmField
    var itemType: Int = 0

    override fun getItemType(): Int = itemType
}
