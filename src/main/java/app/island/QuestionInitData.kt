/*
 * Bundles tags, a cached store entry and a QuestionData. The fields are var, so they can be set
 * later, and response starts null.
 */
package app.island

import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager

data class QuestionInitData(
    var tag: List<IslandTagManager.Tag>?,
    var cache: SoupStore.StoreData?,
    var response: QuestionData? = null
)
