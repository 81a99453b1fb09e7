/*
 * Gson model of an item-use result: a takeoff string and the ServerLoot lists consumed and
 * produced, each null until Gson fills it.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UseGoodsResp {

    @SerializedName("takeoff")
    var takeoff: String? = null

    @SerializedName("consumes")
    var consumes: List<ServerLoot>? = null

    @SerializedName("produces")
    var produces: List<ServerLoot>? = null

    override fun toString(): String {
        return "UseGoodsResp(takeoff=$takeoff, consumes=$consumes, produces=$produces)"
    }

}
