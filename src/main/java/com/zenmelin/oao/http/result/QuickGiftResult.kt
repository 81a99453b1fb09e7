/*
 * Gson model of four nullable id strings; a key missing from the JSON leaves its property null, so
 * each must be null-checked before use.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class QuickGiftResult(
    @SerializedName("quickAudioIds") val quickAudioIds: String?,
    @SerializedName("quickResultId") val quickResultId: String?,
    @SerializedName("quickRoomId") val quickRoomId: String?,
    @SerializedName("quickForOwnerId") val quickForOwnerId: String?
) {
    /**
     * Gives the same text a data class would generate.
     */
    override fun toString(): String {
        return "QuickGiftResult(quickAudioIds=$quickAudioIds, quickResultId=$quickResultId, quickRoomId=$quickRoomId, quickForOwnerId=$quickForOwnerId)"
    }
}
