package com.zenmelin.oao.module.game.live.auction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be put in a Bundle. Fields are read from the JSON keys "id", "content" and
 * "desc", and desc may be null.
 */
@Parcelize
data class AuctionReward(@SerializedName("id") val id: Int,
                         @SerializedName("content") val content: String,
                         @SerializedName("desc")val desc: String?
) : Parcelable
