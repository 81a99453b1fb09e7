/*
 * Backs a group search screen: it builds paged Observables for the view, sends join requests and
 * looks up a single group. The three paged methods return Observables that are not yet subscribed.
 * GroupPageMapper, FamilyPageMapper or GroupSearchMapper turns their replies into CursorResult
 * pages, and a null cursor is sent as an empty string. Join outcomes go through JoinResultListener
 * and JoinErrorListener, which reach the view via the public getTypedView. searchGroup casts the
 * model to FamilyApiService.
 */
package app.family3

import app.base.BasePresenter
import app.base2.BaseModel
import app.family.FamilyApiService
import app.family.FamilyGroupView
import app.family.FamilyMemberActionView
import app.family2.FamilyRepositoryImpl
import app.net.ApiClient
import app.request.ApiSubscriber
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.FamilyApplyBody
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.family.data.GroupFindData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class GroupSearchPresenter(v: FamilyMemberActionView) : BasePresenter<FamilyMemberActionView, BaseModel>(v), FamilyGroupView {

    override fun createModel(): BaseModel? {
        return FamilyRepositoryImpl()
    }

    override fun onAttach() {
    }

    /**
     * Returned without schedulers or a subscription, so the caller subscribes and picks the
     * threads.
     */
    override fun loadGroupList(targetUid: String, cursor: String?, pageSize: Int): Observable<Result<CursorResult<GroupBrief>>> {
        return ApiClient.getChatApi()
                .getCreatableGroups(targetUid, cursor.orEmpty(), pageSize)
                .flatMap(GroupPageMapper(pageSize, cursor))
    }

    // The next cursor is the page number after the requested one (page 1 when none was given).
    private class GroupPageMapper(private val pageSize: Int, private val cursor: String?) : Function<Result<List<GroupBrief>>, Observable<Result<CursorResult<GroupBrief>>>> {
        /**
         * Works like FamilyPageMapper: count is pageSize rather than the item count, cursor "2"
         * gives next "3", and a rejected reply becomes an error.
         */
        override fun apply(it: Result<List<GroupBrief>>): Observable<Result<CursorResult<GroupBrief>>> {
            if (it.isSuccess) {
                val cursorResult = CursorResult<GroupBrief>()
                cursorResult.count = pageSize
                cursorResult.items = it.data
                val page = cursor?.toIntOrNull() ?: 1
                cursorResult.next = (page + 1).toString()
                val result = Result<CursorResult<GroupBrief>>()
                result.data = cursorResult
                result.code = it.code
                result.msg = it.msg
                return Observable.just(result)
            } else {
                return Observable.error(Throwable(it.msg))
            }
        }
    }

    override fun onGroupActionResult(position: Int, id: String, reason: String) {
        val observable = ApiClient.getApiService()
                .sendFamilyRequest(id, FamilyApplyBody(reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // position goes into both listeners, which hand it to the view's onMemberKicked along with
        // the outcome.
        addDisposable(observable.subscribe(JoinResultListener<Result<Any>>(this, position), JoinErrorListener<Throwable>(this, position)))
    }

    override fun searchGroup(groupId: String?) {
        (model as FamilyApiService).requestFamilyDetail(groupId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Result<*>?>() {
                    override fun handleError(t: Throwable?) {
                        if (checkNull()) {
                            return
                        }
                        getTypedView()?.onFamilyDetailUpdated(null, "查找群失败")
                    }

                    override fun handleResult(result: Result<*>?) {
                        if (checkNull()) {
                            return
                        }
                        // result may be null, since the subscriber's type is nullable. A null or
                        // rejected result sends null data with result's msg, which is itself null
                        // when result is null.
                        if (null != result && result.isSuccess) {
                            getTypedView()?.onFamilyDetailUpdated(result.data as FamilyDetailResponse.Result?, result.msg)
                        } else {
                            getTypedView()?.onFamilyDetailUpdated(null, result?.msg)
                        }
                    }
                })
    }

    override fun createGroupRequest(pageSize: Int, query: String, cursor: String?): Observable<Result<CursorResult<GroupFindData>>> {
        // GroupSearchMapper makes the last group's id the next cursor, unlike the page-number
        // cursors of the other two lists.
        return ApiClient.getChatApi().searchGroups(query, cursor.orEmpty(), pageSize)
                .map(GroupSearchMapper)
    }

    override fun requestGroupLeave(pageSize: Int, cursor: String?): Observable<Result<CursorResult<GroupBrief>>> {
        // Uses the shared FamilyPageMapper, so cursors here are page numbers and count is
        // pageSize.
        return ApiClient.getChatApi().getClanGroups(cursor.orEmpty(), pageSize).flatMap(FamilyPageMapper(pageSize, cursor))
    }

    /**
     * Public so the listener classes can reach the view; null when the view is gone.
     */
    fun getTypedView(): FamilyMemberActionView? {
        return view
    }
}
