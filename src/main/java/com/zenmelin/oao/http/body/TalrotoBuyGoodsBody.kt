/*
 * Gson body for buying goods. level defaults to 0, which is still serialized, while a null toUid
 * is omitted.
 */
package com.zenmelin.oao.http.body

import com.google.gson.annotations.SerializedName

class TalrotoBuyGoodsBody(@SerializedName("id") private var id: String?,
                   @SerializedName("amount") private var amount: Int,
                   @SerializedName("level") private var level: Int = 0,
                   @SerializedName("toUid") private var toUid: String? = null
)
