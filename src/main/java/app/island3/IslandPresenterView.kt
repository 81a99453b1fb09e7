/*
 * Contract for the island screen's presenter. It covers load start and end hooks, publish,
 * refresh, error and toast notices, tag filtering and picking, comment, like, report and follow
 * results, and type choice. Two members return Observables the caller subscribes to: island detail
 * and cursor-paged question search. The consumers in this package receive such streams' values
 * untyped and cast them.
 */
package app.island3

import app.base2.LifecycleView
import app.island.QuestionCreateData
import app.island.IslandRoomData
import app.island.SimpleQuestion
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.island.data.PublishRequest
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.core.Observable

interface IslandPresenterView : LifecycleView {
    fun onQuestionSelected(item: QuestionCreateData)
    fun onLoadStart()
    fun onLoadEnd()
    fun refreshList()

    fun onPublish(success: Boolean, request: PublishRequest)

    fun onRefresh()

    fun onError(msg: String)

    fun onToast(msg: CharSequence?)

    /**
     * Takes a predicate over tags; AcceptAllTagFilter is one that keeps every tag.
     */
    fun filterTags(filter: (IslandTagManager.Tag) -> Boolean)

    fun onTagPicked(tag: SimpleQuestion)

    fun onCommentAdded(showTip: Int, tag: String?, questionId: String?, content: String?)
    fun onIdReceived(code: String, msg: String?)
    fun onSoupLoaded(data: SoupStore.StoreData?)
    fun onLikeChanged(like: Int, msg: String)
    fun onReported(code: Int, questionId: Int, name: String)
    fun onFollowChanged(questionId: String?, onOff: Boolean)

    /**
     * Returns an untyped Observable, so subscribers get each value as Any and must cast it.
     */
    fun requestIslandDetail(id: Int, msg: String?): Observable<*>

    fun onTypeChosen(type: Defined.OaoType, title: String?, soupName: String?, storeResultId: Long?)

    /**
     * first and nextToken are nullable and can be left out; each emission wraps a CursorResult
     * page of IslandRoomData.
     */
    fun searchQuestions(keyword: String?, first: Int?, nextToken: String?, pageSize: Int): Observable<Result<CursorResult<IslandRoomData>>>
}
