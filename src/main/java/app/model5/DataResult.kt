/*
 * Bundles a ranking reply: three single RankItem slots, an item list, myRange, myScore and a
 * message; success defaults to true, every other field to null.
 */
package app.model5

import com.zenmelin.oao.http.result.StoryRankResponse

data class DataResult(
    val first: StoryRankResponse.RankItem? = null,
    val second: StoryRankResponse.RankItem? = null,
    val third: StoryRankResponse.RankItem? = null,
    val items: List<StoryRankResponse.RankItem>? = null,
    val myRange: Int? = null,
    val myScore: Int? = null,
    val success: Boolean = true,
    val msg: String? = null
)
