/*
 * Auction info that pairs reward and gift lists read by Gson, written to a Parcel as two
 * length-prefixed sequences: the reward count and each reward, then the gift count and each gift.
 * InfoDataCreator reads them back in that order through each element's CREATOR, so every element's
 * write and read must consume exactly the same fields.
 */
package com.zenmelin.oao.module.game.live.auction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuctionInfoData(
    @SerializedName("rewards") val rewards: List<AuctionReward>,
    @SerializedName("auctionGifts") val auctionGifts: List<AuctionGift>
): Parcelable {

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, two rewards and one gift are written as 2, reward, reward, 1, gift.
        dest.writeInt(rewards.size)
        for (reward in rewards) {
            reward.writeToParcel(dest, flags)
        }
        dest.writeInt(auctionGifts.size)
        for (gift in auctionGifts) {
            gift.writeToParcel(dest, flags)
        }
    }

    class InfoDataCreator: Parcelable.Creator<AuctionInfoData> {
        override fun createFromParcel(source: Parcel): AuctionInfoData {
            val rewardLen = source.readInt()
            // The count read from the parcel sets the capacity. A negative count makes ArrayList
            // throw IllegalArgumentException.
            val rewards = ArrayList<AuctionReward>(rewardLen)
            repeat(rewardLen) {
                rewards.add(AuctionReward.CREATOR.createFromParcel(source))
            }
            val giftLen = source.readInt()
            val gifts = ArrayList<AuctionGift>(giftLen)
            repeat(giftLen) {
                gifts.add(AuctionGift.CREATOR.createFromParcel(source))
            }
            return AuctionInfoData(rewards, gifts)
        }
        override fun newArray(size: Int)= arrayOfNulls<AuctionInfoData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionInfoData> = InfoDataCreator()
    }
}
