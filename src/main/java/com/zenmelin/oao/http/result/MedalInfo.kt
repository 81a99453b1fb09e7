/*
 * Holds a medal's level, score, title and UI style for Gson parsing and Java serialization.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson keeps these initial values for absent keys.
 */
class MedalInfo: Serializable {
    @SerializedName("level")
    var level: Int = 0
    @SerializedName("score")
    var score: Int = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("uistyle")
    var uistyle: Int = 0
}
