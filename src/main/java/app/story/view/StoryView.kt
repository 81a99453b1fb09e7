/*
 * A base view contract for story screens. It receives results for story lists, user props, similar
 * stories, history, follow state, notes, deletion, comments, likes, praise, favorites, shares,
 * soup edits, joins, goods, orders, loot, tags, ad requirements, friendship and reports. Most
 * callbacks pair a Boolean or code with a nullable payload and message, so the implementer decides
 * what each null means.
 */
package app.story.view

import app.base2.BaseView
import app.game.story.SoupInitData
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog

interface StoryView : BaseView {

    fun onStoryListResult(result: Boolean, response: StoryListResponse?, msg: String?)

    fun onUserInfoLoaded(result: Boolean, response: SoupAnswerPropDialog.PropInfoResult?, msg: String?)

    fun onSimilarStoryLoaded(success: Boolean, storyResult: SimilarStoryDetailResponse?, msg: String?)

    /**
     * onHistoryLoaded, onCommentsLoaded and onTagsLoaded take star-projected lists, so the
     * implementer must cast the items.
     */
    fun onHistoryLoaded(result: String?, empty: Boolean, data: List<*>?)

    /**
     * isFollow is nullable, so a success may arrive without a follow state.
     */
    fun onFollowChanged(success: Boolean, isFollow: Boolean?)

    fun onNoteSaved(storyId: String?, empty: Boolean)

    fun onRefreshComplete()

    fun onStoryDeleted(body: String?, empty: Boolean, exit: Boolean)

    fun onCommentsLoaded(msg: String?, empty: Boolean, response: List<*>?)

    fun onLikeChanged(msg: String?, empty: Boolean)

    fun onStoryPraisedResult(body: PraiseStoryBody?, empty: Boolean, result: String?)

    fun onFavoriteChanged(msg: String?, empty: Boolean)

    fun onShareChanged(msg: String?, empty: Boolean)

    /**
     * onSoupUpdated and onSoupSaved share one signature: a non-null StoryInfoBody, an empty flag,
     * a nullable UpdateSoupResult and a nullable story id.
     */
    fun onSoupUpdated(storyBody: StoryInfoBody, empty: Boolean, update: UpdateSoupResult?, storyId: String?)

    fun onSoupSaved(storyBody: StoryInfoBody, empty: Boolean, update: UpdateSoupResult?, storyId: String?)

    fun onPlayerJoined(initData: SoupInitData)

    fun onGoodsLoaded(empty: Boolean, default: StoreGoods?, msg: String?)//商品列表

    fun onOrderCreated(payData: ResultCache.ResultData?)

    /**
     * Receives the whole Result wrapper rather than unwrapped data, so code and msg stay
     * available.
     */
    fun onLootReceived(result: Result<ServerLoot>?)

    fun onTagsLoaded(msg: String?, empty: Boolean, list: List<*>?)

    fun onCommentLoaded(empty: Boolean, response: StoryCommentResponse?, msg: String?)

    fun onAdvRequirementLoaded(empty: Boolean, response: CanAdvRequirement?, msg: String?)

    /**
     * Reports a numeric code instead of a message string.
     */
    fun onFriendStateChanged(code: Int, empty: Boolean, entity: FriendResponse.FriendShip?)

    fun onReportSent(msg: String?, user: String?, empty: Boolean)

}
