/*
 * Gson request body naming a post, a gift, an amount and optional words; its nullable private
 * fields are set only through the constructor.
 */
package com.zenmelin.oao.module.gifts.body

import com.google.gson.annotations.SerializedName

data class DynamicGiftBody(
        @field:SerializedName("postId")
        private val postId: String?,
        @field:SerializedName("giftId")
        private val giftId: String?,
        @field:SerializedName("amount")
        private val amount: Int?,
        @field:SerializedName("words")
        private val words: String?)
