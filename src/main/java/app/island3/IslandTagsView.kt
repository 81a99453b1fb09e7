/*
 * Receives loaded tags and question pages. CursorLoadConsumer and LoadErrorConsumer both call
 * showQuestionPage, the latter with false and a null page.
 */
package app.island3

import app.base2.BaseView
import app.island.QuestionCreateData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager

interface IslandTagsView : BaseView {
    fun onTagsLoaded(tags: List<IslandTagManager.Tag>)

    fun showQuestionPage(success: Boolean, page: CursorResult<QuestionCreateData>?)
}
