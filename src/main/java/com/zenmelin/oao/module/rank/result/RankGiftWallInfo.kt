/*
 * A gift-wall ranking entry that adds a private level title and a level number to the base entry;
 * level defaults to 0.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

open class RankGiftWallInfo : BaseRankInfo() {
    @SerializedName("title")
    private var title: String? = null //等级小标题


    @SerializedName("level")
    var level = 0
        private set


}
