/*
 * Turns view events into HTTP requests, room actions sent over Netty, and reads or writes of local
 * storage, then passes results back to whichever optional view callbacks are set. Most methods
 * subscribe on the io scheduler, deliver on the Android main thread, and register the subscription
 * with addDisposable. requestIslandDetail and searchQuestions instead return unsubscribed
 * observables, leaving threading and subscription to the caller. The view fields are the shared
 * state: every callback reaches them through ?. calls, so once onDetach nulls them, late results
 * are dropped.
 */
package app.island3

import app.base.BasePresenter
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.manager.BatchSaveTask
import com.zenmelin.oao.manager.db.manager.PositiveCountCheck
import com.zenmelin.oao.manager.db.manager.NotifyInsertCounter
import com.zenmelin.oao.manager.db.manager.IslandNotifyManager
import com.zenmelin.oao.manager.db.manager.EmailListMapper
import com.zenmelin.oao.manager.db.manager.NotifyQueryMapper
import com.zenmelin.oao.module.game.story.island.data.PublishRequest
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import app.common.res.ResourceHelper
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import app.model2.StoryDraft
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.island.IslandMapper
import app.island.IslandNotifyData
import app.island.IslandRoomData
import app.island.QuestionCreateData
import app.island.QuestionData
import app.island.QuestionInitData
import app.island.SimpleQuestion
import app.base2.BaseModel
import app.net.ApiClient
import app.story.RoomManager
import app.util2.LogUtils
import app.util2.NetworkUtils

/**
 * Only siv goes to the base presenter; itm is a plain constructor parameter and is not kept as a
 * property.
 */
class IslandMainPresenter(
    var siv: IslandTagFilterView? = null,
    var istv: IslandTagsView? = null,
    var iqsv: IslandPinnedView? = null,
    var ilv: IslandSearchView? = null,
    itm: IslandTagMarker? = null,
    var ipv: IslandUploadView? = null,
    var idv: IslandPublishView? = null,
    var mdv: IslandActionView? = null,
    var cplv: IslandQuestionsView? = null
) : BasePresenter<IslandTagFilterView, BaseModel>(siv), IslandPresenterView {

    /**
     * Returns no model, so this presenter works through ApiClient and the managers directly.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * On success the view gets the image URLs and the matching banner objects in the same order; a
     * null data section turns into two empty lists. On failure it gets nulls with false.
     */
    override fun refreshList() {
        ApiClient.getApiService()
            .banner("android", "oao")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val data = result.data as BannerResponse.Result?
                val banners = data?.banners?:emptyList<BannerResponse.Banner>()
                val imageUrls = banners.map { it.imageUrl }
                siv?.showSearchResults(ArrayList(imageUrls), banners, result.isSuccess)
            }, {
                siv?.showSearchResults(null, null, false)
            })
            .apply { addDisposable(this) }
    }

    /**
     * The predicate runs on the io thread inside map. Both views get the same list instance, which
     * stays empty if loading fails.
     */
    override fun filterTags(filter: (IslandTagManager.Tag) -> Boolean) {
        val flex = ArrayList<IslandTagManager.Tag>()
        IslandTagManager.loadTags(true)
            .map {
                ArrayList<IslandTagManager.Tag>().apply {
                    it.forEach { tag ->
                        if (filter(tag)) add(tag)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.debugFormat("IslandMain", "succ")
                flex.addAll(it)
                istv?.onTagsLoaded(flex)
                siv?.showTags(flex)
            }, {
                LogUtils.debugFormat("IslandMain", "failed" + it.message)
                istv?.onTagsLoaded(flex)
                siv?.showTags(flex)
            })
            .apply { addDisposable(this) }
    }

    /**
     * Returns a cold observable with no schedulers applied, so the caller must subscribe and
     * choose threads. lastPage is passed as both the second and third listScripts argument.
     */
    override fun requestIslandDetail(lastKW: Int, lastPage: String?): Observable<Result<*>> {
        return ApiClient.getGiftApi()
            .listScripts("userScript", lastPage, lastPage, null, lastKW, null)
            .map(QuestionListMapper)
    }

    /**
     * Rebuilds the response as CursorResult<IslandRoomData> and keeps the code and msg unchanged.
     */
    override fun searchQuestions(pageKey: String?, lastRoomId: Int?, next: String?, step: Int): Observable<Result<CursorResult<IslandRoomData>>> {
        return ApiClient.getGiftApi()
            .getRoomList(pageKey, lastRoomId, next, step)
            .map{ originalResult ->
                val newResult = Result<CursorResult<IslandRoomData>>()
                newResult.code = originalResult.code
                newResult.msg = originalResult.msg
                val cursorResult = CursorResult<IslandRoomData>()
                // If data or its items are null, items stays null rather than an empty list.
                cursorResult.items = if (originalResult.data != null && originalResult.data?.items != null) {
                    originalResult.data?.items?.map { room ->
                        IslandMapper.toRoomData(room as IslandResp.Room)
                    }?.let { ArrayList(it) }
                } else {
                    null
                }
                // When hasNext is true, count is the requested step, for example 20. Otherwise it
                // is the real item count, for example 7, or 0 if there are no items.
                cursorResult.count = if (originalResult.data?.hasNext == true) {
                    step
                } else {
                    originalResult.data?.items?.size ?: 0
                }
                // The next cursor is computed locally from the caller's cursor, not taken from the
                // server. For example, "3" becomes "4", while null or a non-numeric value becomes
                // "2".
                cursorResult.next = ((next?.toIntOrNull() ?: 1) + 1).toString()
                newResult.data = cursorResult
                newResult
            }
    }

    override fun onCommentAdded(pageSize: Int, userId: String?, lastReplyId: String?, lastDetailId: String?) {
        var userId = userId
        var lastKW: Int? = null
        // The pseudo user "played" is sent as "public" with the extra listScripts argument set to
        // 2. Any other user id goes through unchanged with that argument null.
        if (userId == "played") {
            lastKW = 2
            userId = "public"
        }
        // userId must be non-null by this point, because the !! throws before any request is made.
        ApiClient.getGiftApi()
            .listScripts(userId!!, lastDetailId, lastDetailId, lastReplyId, pageSize, lastKW)
            .map(QuestionPageMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CursorLoadConsumer(this), LoadErrorConsumer(this))
            .apply { addDisposable(this) }
    }

    /**
     * Sends the same change-script action as onQuestionSelected, but without the network check.
     * Nothing comes back through this presenter.
     */
    override fun onTagPicked(item: SimpleQuestion) {
        val request = Oao.COaoAction.newBuilder()
            .setRoomNo(RoomManager.roomNo)
            .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
            .setScriptId(item.id.toLong())
            .build()
        NettyFacade.sendWithoutResult(request)
    }

    /**
     * The page count is sent as a string. Results and errors go to the consumer objects, which get
     * this presenter.
     */
    override fun onReported(lastPageCount: Int, pageSize: Int, query: String) {
        ApiClient.getGiftApi()
            .searchScripts(query, lastPageCount.toString(), pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchResultConsumer(this), SearchErrorConsumer(this))
            .apply { addDisposable(this) }
    }

    /**
     * Deletes the script by id and reports to both idv and mdv. Only mdv also gets the list
     * position. The failure text means "delete failed, please retry later".
     */
    override fun onLikeChanged(position: Int, id: String) {
        ApiClient.getGiftApi()
            .deleteScript(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                idv?.onPublishDone(it.msg, it.isSuccess)
                mdv?.onActionResult(position, it.msg, it.isSuccess)
            }, {
                idv?.onPublishDone("删除失败，请稍候重试！", false)
                mdv?.onActionResult(position, "删除失败，请稍候重试！", false)
            })
            .apply { addDisposable(this) }
    }

    /**
     * Replaces the data in the current SoupStore storage and saves it right away. onLoadEnd clears
     * the same storage.
     */
    override fun onSoupLoaded(result: SoupStore.StoreData?) {
        val storage = SoupStore.currentStorage
        storage.data = result
        storage.save(ResourceHelper.context)
    }

    /**
     * The id list holds the name, plus roomNo only when roomNo is non-empty, so it has one or two
     * entries.
     */
    override fun onIdReceived(name: String, roomNo: String?) {
        val ids = ArrayList<String>()
        ids.add(name)
        if (roomNo != null && !roomNo.isEmpty()) {
            ids.add(roomNo)
        }
        ApiClient.getApiService()
            .checkSensitiveList(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                cplv?.onQuestionsLoaded(it.isSuccess, it.data)
            }, {
                cplv?.onQuestionsLoaded(false, null)
            })
            .apply { this@IslandMainPresenter.addDisposable(this) }
    }

    /**
     * CharSequence?.toString() gives "null" for a null argument, so that text would be submitted
     * as the content.
     */
    override fun onToast(pageCount: CharSequence?) {
        ApiClient.getGiftApi()
            .submitFeedback(mapOf("content" to pageCount.toString(), "feedType" to 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                var toastMsg = it.msg
                // If the server sends no message, the toast falls back to a fixed success text.
                toastMsg = if (toastMsg.isNullOrEmpty()) "申请成功" else toastMsg
                showToast(toastMsg)
            }, {
                showToast("申请失败，请稍候重试！")
            })
            .apply { addDisposable(this) }
    }

    /**
     * A null or empty id skips the detail request and builds only the initial tags and cache.
     * Otherwise the detail is loaded first and the init source is concatenated after it. Both
     * paths fill the same initData, and the error consumer also gets it.
     */
    override fun onFollowChanged(id: String?, isFollow: Boolean) {
        val initData = QuestionInitData(null, null)
        val observable = if (id == null || id.isEmpty()) {
            buildInitSource(isFollow, initData)
        } else {
            Observable.just(1)
                .flatMap(QuestionDetailLoader(id, initData))
                .concatMap(InitSourceMapper(this, isFollow, initData))
        }
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InitDataConsumer(this), InitErrorConsumer(this, initData))
            .apply { addDisposable(this) }
    }

    /**
     * Each null argument falls back to the current RoomManager value. A userId that is not
     * numeric, such as "abc", also falls back to RoomManager.scriptId through toLongOrNull.
     */
    override fun onTypeChosen(oaoType: Defined.OaoType, userId: String?, pageId: String?, position: Long?) {
        val request = Oao.COaoAction.newBuilder()
            .setRoomNo(pageId ?: RoomManager.roomNo)
            .setGameId(position ?: RoomManager.gameId)
            .setActionType(Oao.OaoActionType.OAO_ACTION_GET_GAME_RESULT)
            .setOaoType(oaoType)
            .setScriptId(userId?.toLongOrNull() ?: RoomManager.scriptId)
            .build()
        NettyFacade.sendWithoutResult(request)
    }

    /**
     * The upload view gets the cached or fresh ban state cast to ResultData, or null on any error.
     */
    override fun onLoadStart() {
        val flatMapFunc = ResultCache.requestWithCache(ApiClient.getGiftApi().getScriptBanState(), 2, false)
        flatMapFunc
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ipv?.onUploadChoice(it as ResultCache.ResultData?)
            }, {
                ipv?.onUploadChoice(null)
            })
            .apply { addDisposable(this) }
    }

    override fun onError(id: String) {
        // 请求故事的信息
        ApiClient.getGiftApi()
            .getScript(id)
            .map{
                val resultData: Result<QuestionData?> = Result<QuestionData?>()
                // A null data section makes the cast throw inside map, so that case ends in the
                // error callback with the generic query-failed message.
                resultData.data = IslandMapper.toQuestionData(it.data as IslandResp.Question)
                resultData.code = it.code
                resultData.msg = it.msg
                resultData
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                idv?.onQuestionDetail(it.isSuccess, it.data, it.msg)
            }, {
                idv?.onQuestionDetail(false, null, "查询失败，请稍候重试！")
            })
            .apply { addDisposable(this) }
    }

    override fun onLoadEnd() {
        SoupStore.currentStorage.clear(ResourceHelper.context)
    }

    /**
     * Without a network connection, the view is told and no action is sent.
     */
    override fun onQuestionSelected(item: QuestionCreateData) {
        if (!NetworkUtils.isNetworkAvailable(
                AppController.getContext()
            )
        ) {
            showNotNetwork()
            return
        }
        val request = Oao.COaoAction.newBuilder()
            .setRoomNo(RoomManager.roomNo)
            .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
            .setScriptId(item.id.toLong())
            .build()
        NettyFacade.sendWithoutResult(request)
    }

    /**
     * Pulls mails, maps them to notify entries, shows them as pinned items, marks them published
     * and saves them, then handles entries older than a cutoff.
     */
    override fun onRefresh() {
        ApiClient.getGiftApi()
            .pullMails()
            .map(EmailListMapper())
            .flatMap(NotifyQueryMapper(IslandNotifyManager))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { list ->
                iqsv?.showPinned(ArrayList<MultiItemEntity>(list.map {
                    // Each IslandNotifyData copies published before the next step sets it to true,
                    // so the view sees the values as they were.
                    IslandNotifyData(it.title, it.pageCount, it.author, it.summary, it.timestamp, it.published)
                }))
            }
            .observeOn(Schedulers.io())
            // 设置 published 后批量保存
            .flatMap { list ->
                list.forEach { it.published = true }
                // An empty list skips the batch save and emits 0 so the chain can continue.
                if (list.isEmpty()) Maybe.just(0) else Maybe.create(BatchSaveTask(list) as MaybeOnSubscribe<Int>)
            }
            // 处理30天前的过期通知
            .flatMap {
                // The cutoff is the current time minus 30 × 86,400,000 ms. Only rows older than
                // that for the current user are queried.
                val excludeTs = AppController.get().getSystemCurrentTime() - 2592000000L
                val uid = UserSession.getInstance().getUserId()
                (DBCenter.getInstance().getIslandNotifyDao().observeBefore(excludeTs, uid) as Maybe<List<StoryDraft>>)
                    .flatMap(NotifyInsertCounter())
                    .map(PositiveCountCheck())
            }
            .subscribe({
                LogUtils.debugMessage("操作成功")
            }, {
                // Failures anywhere in the chain, including the pinned display, end here and are
                // only printed.
                it.printStackTrace()
            })
            .apply { addDisposable(this) }
    }

    /**
     * isCreation picks publish or update. Both paths share the same callbacks, which echo the
     * request back to the upload view.
     */
    override fun onPublish(isCreation: Boolean, request: PublishRequest) {
        val observable = if (isCreation) {
            ApiClient.getGiftApi().publishScript(request)
        } else {
            ApiClient.getGiftApi().updateScript(request)
        }
        observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ipv?.onUploadResult(request, it.isSuccess, it.data, it.msg)
            }, {
                ipv?.onUploadResult(request, false, null, "处理失败，请稍候重试！")
            })
            .apply { addDisposable(this) }
    }

    override fun onAttach() {
        // no-op
    }

    /**
     * Clears every stored view so callbacks that arrive after detach do nothing.
     */
    override fun onDetach() {
        super.onDetach()
        siv = null
        istv = null
        iqsv = null
        ilv = null
        ipv = null
        idv = null
        mdv = null
        cplv = null
    }

    companion object {
        /**
         * Fills data as a side effect, setting tag and sometimes cache, and emits it. Tags are
         * always filtered to gameType 16.
         */
        @JvmStatic
        fun buildInitSource(isFollow: Boolean, data: QuestionInitData): Observable<QuestionInitData> {
            // In follow mode, tags and the soup cache load in parallel on io, and each writes its
            // own field through doOnNext before zip combines them. The true argument delays errors
            // until both sources finish.
            if (isFollow) {
                val onTags = IslandTagManager.loadTags(false)
                    .map { tags -> tags.filter { it.gameType == 16 } }
                    .subscribeOn(Schedulers.io())
                    .doOnNext { data.tag = it }
                val onSoup = SoupStore.currentStorage.load(ResourceHelper.context)
                    .subscribeOn(Schedulers.io()).doOnNext { data.cache = it }
                return Observable.zip(
                    onTags, onSoup, com.google.android.material.internal.ClueLoadCallback(3), true) as Observable<QuestionInitData>
            } else {
                // Without follow mode, only tags are loaded and the shared data object itself is
                // emitted. There is no subscribeOn here, so the caller's scheduler applies.
                val onTags = IslandTagManager.loadTags(false)
                    .map { tags -> tags.filter { it.gameType == 16 } }
                    .map { tags -> data.also { it.tag = tags } }
                return onTags
            }
        }
    }
}
