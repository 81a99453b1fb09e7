/*
 * A couples ranking entry holding two users, their ids, rank, score, ring and love card. It
 * implements the adapter library's MultiItemEntity, so getItemType picks which list layout shows
 * the entry.
 */
package com.zenmelin.oao.module.rank.result

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class RankLovesInfo(
    @SerializedName("id1")
    private val id1: String?,
    @SerializedName("id2")
    private val id2: String?,
    @SerializedName("user1")
    val user1: RankUserInfo?,
    @SerializedName("user2")
    val user2: RankUserInfo?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("ringId") //戒指
    val ringId: String?,
    @SerializedName("loveCard") //甜蜜卡片
    val loveCard: String?
) : MultiItemEntity {


    /**
     * A null rank counts as 0. Ranks 1, 2 and 3 give type 1, while rank 4 or 0 gives type 2, so
     * the adapter needs a layout for both types.
     */
    override fun getItemType(): Int {
        val role = rank ?: 0
        // 排名1到3为类型1, 其余为类型2
        val isDoublePosterItemView = role in (1..3)
        return if (isDoublePosterItemView) {
            1
        } else {
            2
        }
    }

    override fun toString(): String {
        return "RankLovesInfo(id1=$id1, id2=$id2, user1=$user1, user2=$user2, rank=$rank, score=$score, ringId=$ringId, loveCard=$loveCard)"
    }
}
