/*
 * Gson model pairing a script with HighlightChrInfo lists for its question, answer, clue, title
 * and type, and hasContent checks whether any of those lists has an entry.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

data class UpdateSoupResult(
    @SerializedName("script") val script: StoryListResponse?,
    @SerializedName("question") var question: List<HighlightChrInfo>? = null,
    @SerializedName("answer") var answer: List<HighlightChrInfo>? = null,
    @SerializedName("clue") var clue: List<HighlightChrInfo>? = null,
    @SerializedName("title") var title: List<HighlightChrInfo>? = null,
    @SerializedName("type") var type: List<HighlightChrInfo>? = null){

    /**
     * script is ignored, so a result holding only a script counts as empty. For example, one title
     * entry with the other lists null gives true.
     */
    fun hasContent(): Boolean {
        if (title.isNullOrEmpty() && question.isNullOrEmpty() && answer.isNullOrEmpty()
            && clue.isNullOrEmpty() && type.isNullOrEmpty()){
            return false
        }
        return true
    }

}
