/*
 * Holds one gift entry of a gift wall as Gson maps it, renaming JSON keys activate, onSale,
 * wearing and litDate to isActivate, isOnSale, isWearing and activeTime.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Only isWearing is var, so it alone can change after parsing; amount, gap, level and isOnSale are
 * non-null primitives that read as zero or false when absent.
 */
data class WallGiftAtlasInfo(@SerializedName("activate") val isActivate: Boolean?,
                             @SerializedName("amount") val amount: Int,
                             @SerializedName("gap") val gap: Int,
                             @SerializedName("giftId") val giftId: String?,
                             @SerializedName("giftName") val giftName: String?,
                             @SerializedName("onSale") val isOnSale: Boolean,
                             @SerializedName("wearing") var isWearing: Boolean?,
                             @SerializedName("topUser") val topUser: UserCellResp?,
                             @SerializedName("litDate") val activeTime: String?,
                             @SerializedName("level") val level: Int)
