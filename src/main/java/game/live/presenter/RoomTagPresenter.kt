/*
 * Loads room tags, room-creation data and a user's detail off the main thread, and hands each
 * outcome to one of three optional views passed to the constructor. Tag sources come from
 * loadTagsByType: a fixed one-tag result for types 1 and 2, a network call for 0, and an error for
 * any other value. setMicrophoneState zips that source with a source built on the shared local
 * cache. Every subscription is registered through addDisposable, and onDetach drops the two tag
 * views so that late tag results are ignored.
 */
package game.live.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.common.res.ResourceHelper
import app.net.ApiClient
import app.room.manage.ActionView
import app.room.manage.DetailResultView
import app.room.manage.RoomStateView
import app.room.manage.SearchResultView
import app.room.manage.UserListView
import app.live.room.LiveRoomManager
import app.lantaren.create.CreateRoomInit
import app.lantaren.create.RoomTag
import app.lantaren.create.LantaRenStore
import com.google.android.material.internal.ClueLoadCallback
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RoomTagPresenter(
    view: ActionView? = null,
    private var tagView: DetailResultView? = null,
    private var roomTagView: SearchResultView? = null,
    private val userDetailView: UserListView? = null
) : BasePresenter<ActionView, BaseModel>(view), RoomStateView {



    override fun createModel(): BaseModel? {
        return null
    }

    override fun setRoomStatus(filter: Int) {
        // loadTagsByType is called inside flatMap, so it only runs on subscription, on the io
        // scheduler. For filter 0 this means the network request is built off the caller's thread.
        addDisposable(
            Observable.just(1)
                .flatMap { loadTagsByType(filter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val result = it as Result<*>
                    // The list cast is unchecked. For filter 2 the list holds one RoomTag whose
                    // two fields are the same fixed label; for filter 0 it holds the mapped server
                    // list.
                    roomTagView?.showSearchResults(result.msg, result.isSuccess(), result.data as List<RoomTag>?)
                }, {
                    // Any error reaches the view as a failure with a fixed message and no list,
                    // including the error for a filter outside 0 to 2, such as 3.
                    roomTagView?.showSearchResults("获取房间标签失败，请稍候重试！", false, null)
                })
        )
    }

    override fun setMicrophoneState(micState: Int) {
        // Unlike setRoomStatus, loadTagsByType runs here on the calling thread; only the
        // subscription work and the delivery are moved to other threads.
        val server = loadTagsByType(micState)
        // the shared local cache is created on first use
        var localCache = LantaRenStore.cache
        if (localCache == null) {
            localCache = LantaRenStore.LantaRenCache()
            LantaRenStore.cache = localCache
        }
        val local = Observable.create(MultiSourceSubscriber(4, localCache, ResourceHelper.context))
        // zip combines the two sources' items in order through ClueLoadCallback(1). With
        // delayError set to true, an error from either source is held back until the sources
        // finish, and then it ends in the failure branch.
        addDisposable(
            Observable.zip(server, local, ClueLoadCallback(1), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the zipped value is not a CreateRoomInit, the cast throws inside onNext,
                    // and RxJava routes that throwable to the failure branch.
                    val initData = it as CreateRoomInit
                    tagView?.showDetailResult(true, initData, null)
                }, {
                    tagView?.showDetailResult(false, null, "标签获取失败，请稍后重试！")
                })
        )
    }

    override fun showTip(uid: String) {
        // UserDetailMapper throws for an unsuccessful response or one without a user. Both cases
        // therefore reach the error branch, and the view gets null.
        val observable = ApiClient.getApiService()
            .userDetail(uid)
            .map(UserDetailMapper(uid))
        addDisposable(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val result = it as CursorResult<Defined.User>
                    userDetailView?.showUserPage(result)
                }, { error ->
                    error.printStackTrace()
                    userDetailView?.showUserPage(null)
                })
        )
    }

    override fun onAttach() {

    }

    override fun onDetach() {
        super.onDetach()
        // Only the tag views are cleared. Because every call uses ?., tag results that arrive
        // after detach are dropped.
        tagView = null
        roomTagView = null
    }

    /**
     * Copies code and msg, and turns each tag string into a RoomTag that uses the string for both
     * fields; for example, ["a", "b"] becomes RoomTag("a","a"), RoomTag("b","b").
     */
    object TagListMapper : Function<Any, Any> {
        override fun apply(value: Any): Any {
            val response = value as Result<List<String>>
            val result = Result<List<RoomTag>>()
            result.code = response.code
            val list = response.data.map { tag -> RoomTag(tag, tag) }
            result.data = list
            result.msg = response.msg
            return result
        }
    }

    /**
     * From a successful detail response, builds a CursorResult holding one user and no next
     * cursor. Null text fields are replaced with empty strings before they reach the builder.
     */
    class UserDetailMapper(private val uid: String) : Function<Any, Any> {
        override fun apply(value: Any): Any {
            val result = value as Result<*>
            if (result.isSuccess()) {
                val userResponse = result.data as DetailResponse?
                if (null != userResponse?.user) {
                    val user = userResponse.user
                    // Manager status is looked up by the returned user's id, while owner status
                    // uses the uid that was requested.
                    val isManager = LiveRoomManager.isManager(user.id)
                    val isOwner = LiveRoomManager.isSeatUser(uid)
                    val detailUser = Defined.User.newBuilder()
                        .setAvatar(user.avatar?: "")
                        .setHeadWear(user.headWear ?: "")
                        .setNickName(user.nickname?: "")
                        .setUserId(user.id?: "")
                        .setSex(user.sex)
                        .setUserStatus(when {
                            // Owner is checked first, so a user who is both owner and manager is
                            // marked OWNER.
                            isOwner -> Defined.LiveUserStatus.OWNER
                            isManager -> Defined.LiveUserStatus.MANAGER
                            else -> Defined.LiveUserStatus.MEMBER
                        })
                        .build()
                    return CursorResult<Any?>().apply {
                        next = null
                        items = listOf(detailUser)
                        count = 10
                    }
                }
            }
            throw IllegalArgumentException("找不到该用户")
        }
    }

    companion object {
        /**
         * Types 1 and 2 need no network and build a Result with only data set. Callers cast the
         * emitted item because the Observable's type is left open.
         */
        private fun loadTagsByType(type: Int): Observable<*> {
            return when (type) {
                2 -> {
                    val result = Result<Any?>().apply {
                        data = listOf(RoomTag("拍拍", "拍拍"))
                    }
                    Observable.just(result)
                }
                1 -> {
                    val result = Result<Any?>().apply {
                        data = listOf(RoomTag("相亲", "相亲"))
                    }
                    Observable.just(result)
                }
                0 -> ApiClient.getRoomApi().getLiveTags()
                        .map(TagListMapper)
                else -> Observable.error<Any>(Throwable("内容不存在！"))
            }
        }
    }
}
