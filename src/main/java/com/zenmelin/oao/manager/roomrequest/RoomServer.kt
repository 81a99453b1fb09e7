/*
 * Gson-mapped room-server reply: room number and game type, server address and port, plus
 * played-warning, tips and view fields.
 */
package com.zenmelin.oao.manager.roomrequest

import com.google.gson.annotations.SerializedName

data class RoomServer(
    @SerializedName("gameType") val gameType: Int = 0,
    @SerializedName("roomNo") val roomNo: String,
    @SerializedName("playedWarn") val playedWarn: Boolean,
    @SerializedName("roomSvrAddr") val roomSvrAddr: String,
    @SerializedName("roomSvrPort") val roomSvrPort: Int,
    @SerializedName("tips") val tips: Int,
    @SerializedName("view") val view: Boolean
)
