/*
 * Gson-mapped gift wall page response carrying activated and total gift counts, atlas items, the
 * owning user, recently received gifts and the level list.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.usercenter.data.WallGiftLevel

/**
 * curIndex defaults to 0, and curIndex, receiveGiftItems and levelItems are var, so callers can
 * replace them after parsing.
 */
data class GiftWallResult(
        // 总共已激活的数量
        @SerializedName("giftActivate")
        val giftActivate: Int,
        // 总共的数量
        @SerializedName("giftTotal")
        val giftTotal: Int,
        @SerializedName("items")
        val giftAtlasItems: List<WallGiftAtlasInfo>,
        @SerializedName("user")
        val user: UserCellResp,
        @SerializedName("receiveItems")
        var receiveGiftItems: List<RecentGiftListResponse.Gift>,
        @SerializedName("curIndex")
        var curIndex: Int = 0,
        @SerializedName("levelItems")
        var levelItems: List<WallGiftLevel>
)
