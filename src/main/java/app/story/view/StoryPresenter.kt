/*
 * A lifecycle-bound contract for story screens. It covers fetching, storing and listing stories,
 * cover upload, praise for stories and scripts, messages, comments, sharing, marking, reporting
 * and publishing. Most members take nullable ids, bodies or messages, so implementers must handle
 * missing values. Nothing in the interface fixes a call order.
 */
package app.story.view

import app.base2.LifecycleView
import app.model4.ItemCategory
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.body.PraiseScriptBody
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.wolf.common.protocol.Defined
import java.io.File

/**
 * 故事界面接口
 */
interface StoryPresenter : LifecycleView {

    fun showStoryToast(msg: String?)

    fun showStoryError(msg: String?)

    fun onCodeError(code: Int, msg: String?)

    /**
     * 刷新故事
     */
    fun refreshStory()

    fun onStoryFetched(item: ItemCategory?)

    fun onSoupStored(item: ItemCategory?, data: SoupStore.StoreData?)

    fun onStoryListLoaded(item: ItemCategory, empty: Boolean, msg: String?, data: StoryListResponse?)

    fun moveSoupFromNormalToSelfUse(storyId: String?)

    fun onUploadStarted()

    /**
     * 封面更换
     */
    fun uploadCover(storyId: String?, cover: File?)

    fun onLoadFailed(code: Int, msg: String?)

    fun onStoryUpdated(storyInfoBody: StoryInfoBody?)

    fun setAdapter(id: String?)

    fun onMessageSent(type: Defined.OaoType, publicMsg: String?, personal: String?, messageId: Long?)

    fun onCommentAdded(content: String?)

    fun onStoryShared(board: String?)

    /**
     * Requires a non-null body, while onPraiseStory below accepts null.
     */
    fun onStoryPraised(praiseStoryBody: PraiseStoryBody)

    /**
     * Unlike the story variant, the script variant carries an explicit praise flag next to its
     * body.
     */
    fun onScriptPraised(scriptBody: PraiseScriptBody, praise: Boolean)

    fun onPraiseStory(praiseStoryBody: PraiseStoryBody?)

    fun onScriptMarked(storyId: String?)

    fun onSoupReported(storyId: String?)

    fun onStoryPublished(body: StoryInfoBody?)

    fun isScriptCommentEnable(id: String?)//是否可以进行剧本评论

    /**
     * It is the only member here that returns a value, so it answers synchronously.
     */
    fun isStoryLocked(): Boolean

    fun fetchCanUploadAdvRequirement()

}
