/*
 * Gson request body holding a free flag, a target user id and words, all nullable and private.
 */
package com.zenmelin.oao.module.gifts.body

import com.google.gson.annotations.SerializedName

data class ChatAuthorityGiftBody(
        @field:SerializedName("free")
        private val free: Boolean?,
        @field:SerializedName("toUid")
        private val toUid: String?,
        @field:SerializedName("words")
        private val words: String?)
