/*
 * Wraps a Gson-parsed item and converts it into a new ServerLoot on each call.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class CollectItem(
    @SerializedName("metaId")
    val metaId: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("amount")
    val amount: Int
) {

    fun toServerLoot(): ServerLoot {
        return ServerLoot().apply {
            this@apply.id = metaId
            // The labels are needed because inside apply a bare type or amount would resolve to
            // ServerLoot's own property.
            this@apply.type = this@CollectItem.type
            this@apply.amount = this@CollectItem.amount
        }
    }

}
