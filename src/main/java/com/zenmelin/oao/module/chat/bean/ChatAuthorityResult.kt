/*
 * Gson-mapped chat permission result holding whether sending is allowed, the chat price and
 * today's free-message quota and remaining count; freeRemaining reads the JSON key "freeRemaind".
 */
package com.zenmelin.oao.module.chat.bean

import com.google.gson.annotations.SerializedName

data class ChatAuthorityResult(
    @SerializedName("allow")
    val isAllow: Boolean = false,
    // 聊天价格
    @SerializedName("chatPrice")
    val chatPrice: Int = 0,
    /**
     * 你今天还能免费发{freeRemaining}条信息
     */
    @SerializedName("freeRemaind")
    val freeRemaining: Int = 0,
    /**
     * 今天可以发{freeTimes}条免费信息
     */
    @SerializedName("freeTimes")
    val freeTimes: Int = 0
)
