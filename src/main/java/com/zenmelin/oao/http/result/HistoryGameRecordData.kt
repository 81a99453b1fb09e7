/*
 * Gson-mapped record of one past game: its creation time, game id, script id and script title, and
 * the list of players, which may be null.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.basic.bean.UserBrief

data class HistoryGameRecordData(
        @SerializedName("createTime")
        val createTime: Long,
        @SerializedName("gameId")
        val gameId: Long,
        @SerializedName("players")
        val players: List<UserBrief>?,
        @SerializedName("scriptId")
        val scriptId: String,
        @SerializedName("scriptTitle")
        val scriptTitle: String
)
