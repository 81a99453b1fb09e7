/*
 * Loads the ranking data behind a RankResultView. Each loading method builds an Observable from
 * ApiClient's friend API, ConfigManager or ConfigRepository, subscribes on the io scheduler,
 * delivers on the Android main thread and passes the subscription to addDisposable. When a result
 * arrives the current view is read again and the callback is skipped if it is null. Several
 * requests share subscribeRankUsers, which splits the list into a top three and the rest, while
 * room and dynamic gift rankings go to this package's consumer classes. Thrown errors are reported
 * as a failure with noNetString, or as null or empty data where the callback takes no message.
 */
package rank

import app.base.BasePresenter
import app.rank.SimpleRankResultData
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ConfigManager
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankUserResult
import app.server.ArraySplitCacheMapper
import app.server.ConfigRepository
import app.server.RankListFallback
import app.rank.view.RankListView
import app.rank.view.RankResultView
import io.reactivex.rxjava3.core.Observable
import app.base2.BaseModel
import app.net.ApiClient
import ranking.RankPeriod
import ranking.RankResType
import ranking.RankTab
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RankPresenter(v: RankResultView? = null): BasePresenter<RankResultView,BaseModel>(v),
    RankListView {
    // Lets the consumer classes of this package reach the attached view.
    fun rankView(): RankResultView? = view

    /**
     * No model is created; every request is made straight through ApiClient, ConfigManager or
     * ConfigRepository.
     */
    override fun createModel(): BaseModel? = null

    override fun showRankHistory(type: RankTab, subType: RankPeriod) {
        // CHARM and RICH are fetched by tab and period key. INTEGRAL with the FRIEND period uses
        // the friend list. Any other tab gets Observable.empty() instead of a request.
        val source: Observable<Result<RankUserResult>> = when(type) {
            RankTab.CHARM, RankTab.RICH -> {
                // Both tabs share one request, told apart by type.key, with subType.key selecting
                // the period.
                ApiClient.getFriendApi().getGiftRank(type.key, subType.key)
            }
            RankTab.INTEGRAL -> {
                if (subType == RankPeriod.FRIEND) {
                    ApiClient.getFriendApi().getMatchFriendRank()
                } else {
                    ApiClient.getFriendApi().getMatchRank()
                }
            }
            else -> {
                // Observable.empty completes without emitting, so subscribeRankUsers sends the
                // view no callback at all for such a tab.
                Observable.empty()
            }
        }
        subscribeRankUsers(source)
    }

    override fun showRankDescription(timeStr: String, startTime: String) {
        // The response is handled by RoomRankConsumer, which also fills in per-item score gaps,
        // and failures by RoomRankErrorConsumer.
        addDisposable(ApiClient.getFriendApi().getRoomRank(timeStr, startTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RoomRankConsumer<Any>(this), RoomRankErrorConsumer<Any>(this)))
    }

    override fun showEmptyView() {
        // Unlike most methods here, a failed response is still passed on with its own msg; only a
        // thrown error switches to noNetString.
        addDisposable(ApiClient.getFriendApi().getEnjoyTopRanks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val v = view
                if (v != null) {
                    v.onTalrotoRankLoaded(result.isSuccess, result.data, result.msg)
                }
            }, { error ->
                error.printStackTrace()
                val v = view
                if (v != null) {
                    v.onTalrotoRankLoaded(false, null, noNetString)
                }
            }))
    }

    override fun showRankHint(endTime: String) {
        // Both outcomes go through the dynamic gift consumer classes, which reach the view via
        // rankView().
        addDisposable(ApiClient.getFriendApi().getSocialGiftRank(endTime, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DynamicGiftConsumer<Result<RankDynamicGiftResult>>(this),
                DynamicGiftErrorConsumer<Throwable>(this)))
    }

    override fun showRankItems(resType: RankResType) {
        // Fetches configuration content by the resource key; on error the view gets null content
        // and no stack trace is printed.
        addDisposable(ConfigManager.fetchConfig(resType.resKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                val view = view
                if (view != null) {
                    view.onRankDetailLoaded(resType, content)
                }
            }, {
                val view = view
                if (view != null) {
                    view.onRankDetailLoaded(resType, null)
                }
            }))
    }

    override fun showRankUser(type: RankTab) {
        // Picks the top-entry request for the tab; other tabs get an empty Observable, and the
        // view then receives nothing.
        val source = when(type) {
            RankTab.CHARM, RankTab.RICH -> {
                ApiClient.getFriendApi().getWeeklyGiftRank(type.key)
            }
            RankTab.INTEGRAL -> {
                ApiClient.getFriendApi().getMatchTopOne()
            }
            RankTab.LUCKY -> {
                ApiClient.getFriendApi().getGachaTopOne()
            }
            else -> {
                Observable.empty<Result<List<*>>>()
            }
        }
        addDisposable(source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val view = view
                if (view != null) {
                    // The data is cast to a nullable list and a null list becomes an empty one, so
                    // on this path the view gets a non-null list.
                    val list = result.data as List<*>?
                    val data = list ?: emptyList<Any?>()
                    val msg = result.msg
                    // Note the argument order here: message first, then the success flag.
                    view.onRankTabLoaded(msg, result.isSuccess, data)
                }
            }, {
                val view = view
                if (view != null) {
                    val data = emptyList<Any?>()
                    val msg = noNetString
                    view.onRankTabLoaded(msg, false, data)
                }
            }))
    }

    override fun showRankTitle(timeStr: String) {
        // Routed through subscribeRankUsers, so the result gets the same top-three split as the
        // other user rankings.
        subscribeRankUsers(ApiClient.getFriendApi().getGachaRank(timeStr))
    }

    /**
     * Shared by the user ranking requests; a non-success response or a thrown error reports false,
     * null and noNetString rather than the server message.
     */
    fun subscribeRankUsers(source: Observable<Result<RankUserResult>>) {
        addDisposable(source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    val view = view
                    if (view != null) {
                        val data = result.data
                        val simpleRankData = SimpleRankResultData()
                        // The items list is copied, and a null list is treated as empty, so a
                        // response without items still yields a result with empty podium slots.
                        val items = (data.items ?: ArrayList()).toMutableList()
                        simpleRankData.myRank = data.myRank
                        // With five items, first to third take positions 0 to 2 and items becomes
                        // the two-entry sub list from position 3; with three or fewer, items keeps
                        // SimpleRankResultData's default.
                        if (items.size > 3) {
                            simpleRankData.items = items.subList(3, items.size)
                        }
                        // getOrNull leaves a slot null when the list is shorter, so two items give
                        // a null third.
                        simpleRankData.first = items.getOrNull(0)
                        simpleRankData.second = items.getOrNull(1)
                        simpleRankData.third = items.getOrNull(2)
                        simpleRankData.lastTop = data.lastTop
                        simpleRankData.startTime = data.startTime
                        simpleRankData.endTime = data.endTime
                        simpleRankData.starGift = data.starGift
                        view.onRankLoaded(true, simpleRankData, result.msg)
                    }
                } else {
                    val view = view
                    if (view != null) {
                        view.onRankLoaded(false, null, noNetString)
                    }
                }
            }, { error ->
                error.printStackTrace()
                val view = view
                if (view != null) {
                    view.onRankLoaded(false, null, noNetString)
                }
            }))
    }

    override fun showRankCount(count: Int?) {
        // A null count is passed on as is; a thrown error reports false and noNetString without
        // printing the stack trace.
        addDisposable(ApiClient.getFriendApi().getEnjoyHistory(count)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val view = view
                if (view != null) {
                    view.onEnjoyHisRankLoaded(result.isSuccess, result.data, result.msg)
                }
            }, {
                val view = view
                if (view != null) {
                    view.onEnjoyHisRankLoaded(false, null, noNetString)
                }
            }))
    }

    override fun showRankNotice(timeStr: String, startTime: String) {
        subscribeRankUsers(ApiClient.getFriendApi().getRoomUserRank(timeStr, startTime))
    }

    override fun showRankRewards(type: RankTab, subType: RankPeriod) {
        // Uses the tab and period keys like showRankHistory, but delivers the raw data to
        // onLovesRankLoaded.
        addDisposable(ApiClient.getFriendApi().getCpRank(type.key, subType.key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val view = view
                if (view != null) {
                    view.onLovesRankLoaded(result.isSuccess, result.data, result.msg)
                }
            }, { error ->
                error.printStackTrace()
                val view = view
                if (view != null) {
                    view.onLovesRankLoaded(false, null, noNetString)
                }
            }))
    }

    override fun showStoreResult(subType: RankPeriod) {
        subscribeRankUsers(ApiClient.getFriendApi().getVipRank(subType.key))
    }

    override fun loadRankList(msg: String) {
        addDisposable(ApiClient.getFriendApi().getStarRank(msg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val view = view
                if (view != null) {
                    // A missing server message is replaced by noNetString, even on success.
                    view.onWeeklyStarRankLoaded(result.isSuccess, result.data,
                        result.msg ?: noNetString)
                }
            }, {
                val view = view
                if (view != null) {
                    view.onWeeklyStarRankLoaded(false, null, noNetString)
                }
            }))
    }

    override fun showRankDetail(timeStr: String, startTime: String, value: String) {
        subscribeRankUsers(ApiClient.getFriendApi().getLantaRenRank(timeStr, startTime, value))
    }

    override fun hideLoading2() {
        // The related config's rank list string feeds the chain, with null turned into an empty
        // string before RankListFallback and ArraySplitCacheMapper process it on the io scheduler.
        val configStr = ConfigRepository.relatedConfig.rankListString
        addDisposable(Observable.just(configStr ?: "")
            .flatMap(RankListFallback)
            .map(ArraySplitCacheMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val view = view
                if (view != null) {
                    view.onRankListLoaded(result.isSuccess, result.data)
                }
            }, { error ->
                val view = view
                if (view != null) {
                    val noNetString = noNetString
                    // On error the view gets an empty list, and only after that is the stack trace
                    // printed.
                    view.onRankListLoaded(false, ArrayList<String>())
                }
                error.printStackTrace()
            }))
    }

    /**
     * Nothing is loaded on attach; each list is fetched only when its method is called.
     */
    override fun onAttach() {
    }
}
