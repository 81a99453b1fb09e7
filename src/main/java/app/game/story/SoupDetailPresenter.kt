package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.common.res.ResourceHelper
import app.model4.ItemCategory
import app.net.ApiClient
import app.net.QiniuUploader
import app.story.view.StoryPresenter
import app.story.view.StoryView
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.PraiseScriptBody
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * Presenter of the story (soup) screens: detail, similar-story check, result pages, the upload and
 * edit pages and the answer-card dialogs. Requests run on the io scheduler and report to the
 * StoryView on the main thread; a failed request reaches the view as an unsuccessful result with
 * the no-network text. Drafts are kept per upload kind in SoupStore.
 */
class SoupDetailPresenter(view: StoryView?) : BasePresenter<StoryView, BaseModel?>(view), StoryPresenter {

    /**
     * True while a picked image is being uploaded and checked; the pages refuse edits meanwhile.
     */
    var imageChecking = false

    /**
     * The view, or null once detached; the helper consumers report through it.
     */
    val safeView: StoryView?
        get() = view

    override fun createModel(): BaseModel? {
        return null
    }

    override fun onAttach() {}

    private fun storeOf(item: ItemCategory?): SoupStore.SoupStorage {
        return when (item) {
            ItemCategory.PAY_TXT -> SoupStore.txtStore
            ItemCategory.PAY_GRAPHIC -> SoupStore.graphicStore
            else -> SoupStore.commonStore
        }
    }

    /**
     * The duplicate-story report of a story that failed the similarity check.
     */
    override fun showStoryToast(msg: String?) {
        addDisposable(ApiClient.getApiService().getSimilarStoryDetail(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onSimilarStoryLoaded(it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onSimilarStoryLoaded(false, null, noNetString)
            }))
    }

    /**
     * Checks a text for sensitive words; the view gets the highlighted ranges (empty when clean).
     */
    override fun showStoryError(msg: String?) {
        addDisposable(ApiClient.getApiService().checkSoupKeyPointSensitive(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onTagsLoaded(it.msg, it.isSuccess, it.data)
            }, {
                safeView?.onTagsLoaded(noNetString, false, null)
            }))
    }

    /**
     * The relation with a user; code comes back unchanged so the view knows which user it was.
     */
    override fun onCodeError(code: Int, msg: String?) {
        addDisposable(ApiClient.getApiService().relation(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onFriendStateChanged(code, it.isSuccess, it.data)
            }, {
                safeView?.onFriendStateChanged(code, false, null)
            }))
    }

    /**
     * Loads the story tags into TagManager, so the tag panels can fill from it.
     */
    override fun refreshStory() {
        addDisposable(TagManager.loadTags(true)
            .subscribe({}, { it.printStackTrace() }))
    }

    /**
     * Drops the saved draft of this upload kind.
     */
    override fun onStoryFetched(item: ItemCategory?) {
        storeOf(item).clear(ResourceHelper.context)
    }

    /**
     * Saves the draft of this upload kind.
     */
    override fun onSoupStored(item: ItemCategory?, data: SoupStore.StoreData?) {
        val store = storeOf(item)
        store.data = data
        store.save(ResourceHelper.context)
    }

    /**
     * Gathers what an upload page starts from: the tags, the saved draft for a new story (empty
     * when there is none) and, when editing, the story as the server has it (the given one when
     * it has no id to fetch by).
     */
    override fun onStoryListLoaded(item: ItemCategory, empty: Boolean, msg: String?, data: StoryListResponse?) {
        val tags = TagManager.loadTags(true)
        val draft: Observable<List<SoupStore.StoreData>> = if (empty) {
            storeOf(item).load(ResourceHelper.context).map { listOf(it) }.onErrorReturnItem(emptyList())
        } else {
            Observable.just(emptyList())
        }
        addDisposable(Observable.zip(tags, draft) { t, d -> SoupInitData(t, d.firstOrNull(), data) }
            .flatMap { init ->
                if (empty || msg.isNullOrEmpty()) {
                    Observable.just(init)
                } else {
                    ApiClient.getApiService().getStoryDetail(msg).map(StoryListMapper(init))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onPlayerJoined(it)
            }, {
                safeView?.onPlayerJoined(SoupInitData(null, null, data))
            }))
    }

    /**
     * Moves one of the user's stories to the self-use list.
     */
    override fun moveSoupFromNormalToSelfUse(storyId: String?) {
        addDisposable(ApiClient.getApiService().moveSoupFromNormalToSelfUse(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onNoteSaved(it.msg, it.isSuccess)
            }, {
                safeView?.onNoteSaved(noNetString, false)
            }))
    }

    /**
     * Whether the user may upload: a user on the system blacklist gets the block notice. A failed
     * request gives the view null.
     */
    override fun onUploadStarted() {
        addDisposable(ApiClient.getApiService().getIsInSystemBlack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onOrderCreated(ResultCache.ResultData(it.isSuccess, it.data == true, it.msg))
            }, {
                safeView?.onOrderCreated(null)
            }))
    }

    /**
     * Uploads a picked image under the user's directory; the upload checks the image, and the view
     * gets its stored address (or the violation message).
     */
    override fun uploadCover(storyId: String?, cover: File?) {
        val path = cover?.absolutePath ?: return
        imageChecking = true
        addDisposable(QiniuUploader.uploadFile(path, "avatar", storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContentCheckConsumer<String>(this), ImageCheckErrorConsumer<Throwable>(this)))
    }

    /**
     * Records that the user looked at a story; code is the game type it was looked at in.
     */
    override fun onLoadFailed(code: Int, msg: String?) {
        addDisposable(ApiClient.getApiService().uploadScriptLooked(msg, code)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() }))
    }

    /**
     * Uploads a new story.
     */
    override fun onStoryUpdated(storyInfoBody: StoryInfoBody?) {
        val body = storyInfoBody ?: return
        addDisposable(ApiClient.getApiService().uploadStoryInfoV2(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onSoupUpdated(body, it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onSoupUpdated(body, false, null, noNetString)
            }))
    }

    /**
     * The users who liked a story.
     */
    override fun setAdapter(id: String?) {
        addDisposable(ApiClient.getApiService().getLikeUserList(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onCommentsLoaded(it.msg, it.isSuccess, it.data)
            }, {
                safeView?.onCommentsLoaded(noNetString, false, null)
            }))
    }

    /**
     * Asks the game server for a finished game's result; it arrives as a channel response (7218).
     */
    override fun onMessageSent(type: Defined.OaoType, publicMsg: String?, personal: String?, messageId: Long?) {
        val action = Oao.COaoAction.newBuilder()
            .setActionType(Oao.OaoActionType.OAO_ACTION_GET_GAME_RESULT)
            .setOaoType(type)
            .setScriptId(publicMsg?.toLongOrNull() ?: 0L)
            .setRoomNo(personal ?: "")
            .setGameId(messageId ?: 0L)
            .build()
        NettyFacade.sendWithoutResult(action)
    }

    /**
     * The user's own comment on a story.
     */
    override fun onCommentAdded(content: String?) {
        addDisposable(ApiClient.getApiService().querySoupCommentByYourself(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onCommentLoaded(it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onCommentLoaded(false, null, noNetString)
            }))
    }

    /**
     * Deletes one of the user's stories.
     */
    override fun onStoryShared(board: String?) {
        addDisposable(ApiClient.getApiService().deleteStory(board)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onLikeChanged(it.msg, it.isSuccess)
            }, {
                safeView?.onLikeChanged(noNetString, false)
            }))
    }

    /**
     * Rates a story (score and optional comment).
     */
    override fun onStoryPraised(praiseStoryBody: PraiseStoryBody) {
        addDisposable(ApiClient.getApiService().praiseStory(praiseStoryBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onStoryPraisedResult(praiseStoryBody, it.isSuccess, it.msg)
            }, {
                safeView?.onStoryPraisedResult(praiseStoryBody, false, noNetString)
            }))
    }

    /**
     * Likes a story; praise is the new like state, which goes back to the view with the outcome.
     */
    override fun onScriptPraised(scriptBody: PraiseScriptBody, praise: Boolean) {
        addDisposable(ApiClient.getApiService().praiseScript(scriptBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onStoryDeleted(it.msg, it.isSuccess, praise)
            }, {
                safeView?.onStoryDeleted(noNetString, false, praise)
            }))
    }

    /**
     * Rates the room owner who hosted the game.
     */
    override fun onPraiseStory(praiseStoryBody: PraiseStoryBody?) {
        val body = praiseStoryBody ?: return
        addDisposable(ApiClient.getApiService().praiseCompere(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onFavoriteChanged(it.msg, it.isSuccess)
            }, {
                safeView?.onFavoriteChanged(noNetString, false)
            }))
    }

    /**
     * Appeals a story rejected as a duplicate.
     */
    override fun onScriptMarked(storyId: String?) {
        addDisposable(ApiClient.getApiService().appealToServer(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onShareChanged(it.msg, it.isSuccess)
            }, {
                safeView?.onShareChanged(noNetString, false)
            }))
    }

    /**
     * A story's detail.
     */
    override fun onSoupReported(storyId: String?) {
        addDisposable(ApiClient.getApiService().getStoryDetail(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onStoryListResult(it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onStoryListResult(false, null, noNetString)
            }))
    }

    /**
     * Saves the edit of an uploaded story.
     */
    override fun onStoryPublished(body: StoryInfoBody?) {
        val info = body ?: return
        addDisposable(ApiClient.getApiService().updateStoryInfoV2(info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onSoupSaved(info, it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onSoupSaved(info, false, null, noNetString)
            }))
    }

    /**
     * Whether the user may comment on the story.
     */
    override fun isScriptCommentEnable(id: String?) {
        addDisposable(ApiClient.getApiService().isScriptCommentEnable(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onFollowChanged(it.isSuccess, it.data)
            }, {
                safeView?.onFollowChanged(false, null)
            }))
    }

    override fun isStoryLocked(): Boolean {
        return imageChecking
    }

    /**
     * What the user still needs before uploading paid stories.
     */
    override fun fetchCanUploadAdvRequirement() {
        addDisposable(ApiClient.getApiService().fetchCanUploadAdvRequirement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onAdvRequirementLoaded(it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onAdvRequirementLoaded(false, null, noNetString)
            }))
    }

    /**
     * The user's answer card for a story: its state and, with withGoods, the card as the shop sells
     * it (id 20000).
     */
    fun loadAnswerCardState(scriptId: String?, withGoods: Boolean) {
        val state = ApiClient.getApiService().footprint(scriptId)
        val merged: Observable<Result<SoupAnswerPropDialog.PropInfoResult>> = if (withGoods) {
            state.flatMap { card: Result<AnswerCardStateResult> ->
                ApiClient.getApiService().getShopPropInfo("20000").map(BagMergeFunc(card))
            }
        } else {
            state.map { card ->
                Result<SoupAnswerPropDialog.PropInfoResult>().apply {
                    code = card.code
                    msg = card.msg
                    data = SoupAnswerPropDialog.PropInfoResult(card.data, null)
                }
            }
        }
        addDisposable(merged
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                safeView?.onUserInfoLoaded(it.isSuccess, it.data, it.msg)
            }, {
                safeView?.onUserInfoLoaded(false, null, noNetString)
            }))
    }
}
