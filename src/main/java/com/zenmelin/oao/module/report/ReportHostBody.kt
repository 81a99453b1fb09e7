/*
 * Gson request body for reporting a host by toUid, type and subtype. gameId, roomNo and owner are
 * optional, start as null and are filled in through their setters; isOwner is written under the
 * JSON key "owner".
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportHostBody constructor(
    @SerializedName("toUid") private val toUid: String,// 被举报主持人 uid
    @SerializedName("type") private val type: String,
    @SerializedName("subType") private val subType: Int
){

    @SerializedName("gameId")
    private var gameId: Long? = null

    fun setGameId(gameId: Long?) {
        this.gameId = gameId
    }

    @SerializedName("roomNo")
    private var roomNo: String? = null

    fun setRoomNo(roomNo: String?) {
        this.roomNo = roomNo
    }

    @SerializedName("owner")
    private var isOwner: Boolean? = null

    fun setOwner(isOwner: Boolean?) {
        this.isOwner = isOwner
    }

}
