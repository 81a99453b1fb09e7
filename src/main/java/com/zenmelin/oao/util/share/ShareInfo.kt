/*
 * Gson model for share settings: an md5 string, a list of games with a name and image URL, and a
 * list of text styles with a size and color. Every field is private, and the class exposes no
 * accessors.
 */
package com.zenmelin.oao.util.share

import com.google.gson.annotations.SerializedName

class ShareInfo {

    @SerializedName("md5")
    private val md5 = ""

    @SerializedName("games")
    private val gameInfo = emptyList<GameInfo>()

    @SerializedName("textInfo")
    private val textInfo = emptyList<TextInfo>()

    data class GameInfo (
        /**
         * 游戏类型
         */
        @SerializedName("gameName")
        private val name: String,
        /**
         * 插图地址
         */
        @SerializedName("imageUrl")
        private val image: String
    )

    data class TextInfo(
        /**
         * 字体大小
         */
        @SerializedName("textSize")
        private val textSize: Int,
        /**
         * 字体颜色
         */
        @SerializedName("textColor")
        private val textColor: String
    )
}
