/*
 * Gson body carrying a gift id and a nullable onWear flag.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

data class UseGiftWallBody(@SerializedName("giftId") private val giftId: String?, @SerializedName("onWear") private val onWear: Boolean?)
