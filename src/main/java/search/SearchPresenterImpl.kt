/*
 * Runs the search screen's network requests and hands their results to the SearchView. Each
 * request runs on the io scheduler and is observed on the main thread, and its subscription is
 * added to the presenter's disposables. Results go through the separate consumer classes or inline
 * lambdas, all of which reach the view through viewOf. Title searches keep only the latest request
 * in searchDisposable, while selectSoup sends a change-script action over NettyFacade instead.
 */
package search

import app.base.BasePresenter
import app.base2.BaseModel
import app.game.story3.ScriptPurchaseHelper
import app.net.ApiClient
import app.story.RoomManager
import com.zenmelin.oao.http.result.SoupSearch
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Oao
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SearchPresenterImpl(view: SearchView): BasePresenter<SearchView, BaseModel>(view), SearchPresenter {

    /**
     * Subscription of the latest title search; querySoupByTitle2 replaces it on each call.
     */
    var searchDisposable: Disposable? = null

    companion object {
        /**
         * Lets the consumer classes reach the view; it can return null, and every caller uses ?.
         * so results are then dropped.
         */
        fun viewOf(presenter: SearchPresenterImpl): SearchView? = presenter.getView()
    }

    override fun createModel(): BaseModel = SearchModel()

    override fun onAttach() {

    }

    override fun searchUserByName2(page: Int, pageSize: Int, nickName: String) {
        val observable = ApiClient.getApiService()
                .searchUserByName(nickName, page, pageSize)
        addDisposable(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserSearchSuccessConsumer(this),
                        UserSearchErrorConsumer(this)))
    }

    override fun querySoupByTitle2(page: Int, pageSize: Int, query: String) {
        // An earlier title search that is still active is removed from the presenter's disposables
        // before the new one is stored, so only the latest stays in searchDisposable.
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            compositeDisposable?.remove(searchDisposable!!)
        }
        searchDisposable = ApiClient.getApiService().querySoupByTitle(query, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SoupSearchSuccessConsumer(this),
                SoupSearchErrorConsumer(this))
        addDisposable(searchDisposable!!)
    }

    override fun selectSoup(item: SoupSearch) {
        // Builds a change-script action for the current RoomManager.roomNo, with the item's id as
        // a Long script id.
        val action = Oao.COaoAction.newBuilder()
            .setRoomNo(RoomManager.roomNo)
            .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
            .setScriptId(item.id.toLong())
            .build()
        // 先标记购买状态，再发送请求
        ScriptPurchaseHelper.purchased = true
        ScriptPurchaseHelper.pendingStoryId = item.id
        ScriptPurchaseHelper.pendingAction = action
        NettyFacade.sendForResult(action)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    override fun loadUserSoupCount(uid: String?) {
        val disposable = ApiClient.getApiService()
                .getUserAllOfSoupCount(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SearchPresenterImpl.viewOf(this)?.onUserSoupCountLoaded((it.data as Int))
                }, {
                    // On failure the stack trace is printed and the view is told the count is 0.
                    it.printStackTrace()
                    SearchPresenterImpl.viewOf(this)?.onUserSoupCountLoaded(0)
                })
        addDisposable(disposable)
    }


    override fun loadUserStories(pageSize: Int, uid: String?, next: String?) {
        val disposable = ApiClient.getApiService()
                .getAllUserStoryList(uid, next, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoryListSuccessConsumer(this), StoryListErrorConsumer(this))
        addDisposable(disposable)
    }
}
