/*
 * Gson model of one blind-gift activity entry, which is also a multi-type list item whose view
 * type follows its mode and its gift count.
 */
package com.zenmelin.oao.module.gifts.mvvm

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class GiftBlindItem(
    @SerializedName("id") val id: Int, // 活动id
    @SerializedName("fetchStatus") var fetchStatus: Int, // 状态 0未领取 1已领取
    @SerializedName("type") val type: Int, // 模式(预留)
    @SerializedName("giftModels") val giftModels: List<GiftBlindGiftModel>?, // 礼物合成模型
    @SerializedName("rewardModels") val rewardModels: List<GiftBlindRewardModel>, // 奖品模型
) : MultiItemEntity {

    companion object

    /**
     * Sets the status to 1, meaning fetched, in place.
     */
    fun markFetched() {
        fetchStatus = 1
    }

    override fun getItemType(): Int {
        // Type 1 gives view type 2 whatever the gifts are; otherwise one gift gives 1, two gifts
        // give 0, and a null list or any other count gives 3.
        if (type == 1) return 2
        if (giftModels?.size == 1) return 1
        if (giftModels?.size == 2) return 0
        return 3
    }
}
