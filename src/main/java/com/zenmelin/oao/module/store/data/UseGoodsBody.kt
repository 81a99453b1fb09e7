/*
 * Gson request body with item id, type and amount; amount defaults to 1 when not given.
 */
package com.zenmelin.oao.module.store.data

import com.google.gson.annotations.SerializedName

class UseGoodsBody constructor(
        @SerializedName("itemId")
        private var itemId: String?,
        @SerializedName("type")
        private var type: String?,
        @SerializedName("amount")
        private var amount: Int = 1
)
