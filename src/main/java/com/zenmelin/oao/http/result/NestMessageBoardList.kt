/*
 * Gson model for one page of message-board entries, with a paging flag and total count.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class NestMessageBoardList(
    @SerializedName("hasNext") val hasNext:Boolean,
    @SerializedName("total") val total: Int,
    @SerializedName("items") val items: List<NestMessageBoard>
)
