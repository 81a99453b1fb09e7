/*
 * Bundles a weekly-star gift with the caller's user entry under the key rank and the ranked user
 * list; the gift and the list default to null.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.gifts.result.PostGiftResp

data class WeeklyStarRankInfo(
        @SerializedName("starGift")
        val starGift: PostGiftResp? = null,
        @SerializedName("rank")
        val myRank: RankUserInfo?,
        @SerializedName("items")
        val items: List<RankUserInfo>? = null
)
