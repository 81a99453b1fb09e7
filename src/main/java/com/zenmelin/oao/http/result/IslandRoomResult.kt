/*
 * Gson-mapped page of island rooms with a flag for whether more pages follow.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Both fields are private and are set by Gson; before parsing, hasNext is false and items is null.
 */
class IslandRoomResult {
    @SerializedName("hasNext")
    private var hasNext = false
    @SerializedName("items")
    private var items: List<IslandResp.Room>? = null
}
