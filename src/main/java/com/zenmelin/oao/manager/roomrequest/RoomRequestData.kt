/*
 * Gson-mapped request bodies for room requests, one sealed subclass per kind, each tagged with an
 * integer requestType. Search and quest-start requests fix the type at 1 and live requests at 2.
 * Match, HGT and HGD requests take their type from mediaType, so for them the value depends on the
 * caller.
 */
package com.zenmelin.oao.manager.roomrequest

import com.google.gson.annotations.SerializedName

sealed class RoomRequestData(val requestType: Int) {

    /**
     * ts is sent under the JSON key callTs. When omitted, pwd is null, call is false and ts is 0.
     */
    data class SearchRequest(
        @SerializedName("roomNo") val roomNo: String,
        @SerializedName("gameType") val gameType: Int?,
        @SerializedName("pwd") val pwd: String? = null,
        @SerializedName("call") val call: Boolean = false,
        @SerializedName("callTs") val ts: Long = 0
    ): RoomRequestData(1)

    /**
     * scriptId is sent under the key content. Because requestType comes from mediaType, a default
     * MatchRequest() gets requestType 0.
     */
    data class MatchRequest(
        @SerializedName("first") val first: Boolean = false,
        @SerializedName("gameType") val gameType: Int = 0,
        @SerializedName("mediaType") val mediaType: Int = 0,
        @SerializedName("content") val scriptId: Int? = null,
        @SerializedName("oaoSubType") val oaoSubType: Int = 1
    ): RoomRequestData(mediaType)

    data class QuestStartRequest(@SerializedName("gameType") val gameType: Int?): RoomRequestData(1)

    data class LiveRequest(
        @SerializedName("liveSubType") val liveSubType: Int,
        @SerializedName("name") val name: String,
        @SerializedName("cover") val cover: String,
        @SerializedName("push") val push: Boolean,
        @SerializedName("tag") val tag: String,
        @SerializedName("hasPass") val hasPass: Boolean
    ): RoomRequestData(2)

    data class HGTRequest(
        @SerializedName("oaoType") val oaoType: Int,
        @SerializedName("oaoSubType") val oaoSubType: Int,
        @SerializedName("scriptId") val scriptId: String,
        @SerializedName("mediaType") val mediaType: Int,
        @SerializedName("hasPass") val hasPass: Boolean
    ): RoomRequestData(mediaType)

    /**
     * Unlike HGTRequest, this carries no oaoType or oaoSubType, only script, media type and
     * password flag.
     */
    data class HGDRequest(
        @SerializedName("scriptId") val scriptId: String,
        @SerializedName("mediaType") val mediaType: Int,
        @SerializedName("hasPass") val hasPass: Boolean
    ): RoomRequestData(mediaType)
}
