/*
 * Groups the couple's warehouse decorations into token, nameplate and token-background lists, each
 * null when the JSON omits it.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class LoversDecorResult(
        // 情侣仓库信物
        @SerializedName("tokens")
        var tokenList: List<LoversDecor>?,
        // 情侣仓库铭牌
        @SerializedName("cards")
        var cardList: List<LoversDecor>?,
        // 情侣仓库信物背景
        @SerializedName("tokenBacks")
        var tokenBackList: List<LoversDecor>?
)
