/*
 * Handles a family detail view: group brief lookups, family detail, join requests, role changes
 * and user brief lookups, each delivered to the view on the main thread. Most calls go straight
 * through ApiClient. onFamilyExited and onNoticeUpdated instead cast the model from createModel to
 * FamilyApiService. Calls wrapped in addDisposable are tied to the presenter's disposables. On
 * failure the view gets null data with a fixed message, or a false flag.
 */
package app.family3

import app.base.BasePresenter
import app.base2.BaseModel
import app.family.FamilyApiService
import app.family.FamilyDetailView
import app.family.FamilyOperationView
import app.family2.FamilyRepositoryImpl
import app.net.ApiClient
import app.request.ApiSubscriber
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.FamilyApplyBody
import com.zenmelin.oao.http.result.FamilyDetailResponse.Result as DetailResult
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class GroupPresenter(v: FamilyDetailView) : BasePresenter<FamilyDetailView, BaseModel>(v), FamilyOperationView {

    override fun createModel(): BaseModel? {
        return FamilyRepositoryImpl()
    }

    /**
     * getClanBrief receives targetUid first and id second. The reply's data and msg are passed on
     * even when the Result is not a success.
     */
    fun loadGroupBrief(id: String, targetUid: String) {
        addDisposable(ApiClient.getChatApi()
                .getClanBrief(targetUid, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onGroupJoined(it.data, it.msg)
                }, {
                    view?.onGroupJoined(null, "信息获取失败")
                }))
    }

    override fun onAttach() {
    }

    /**
     * Loads the family detail for id and passes data, cast to DetailResult, together with msg.
     * isSuccess is not checked, so a rejected reply reaches the view with whatever data it
     * carries.
     */
    override fun onFamilyExited(id: String) {
        (model as FamilyApiService).requestFamilyDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Result<*>>() {
                    override fun handleError(t: Throwable?) {
                        view?.onFamilyDetailLoaded(null, "获取群信息失败")
                    }

                    override fun handleResult(result: Result<*>) {
                        view?.onFamilyDetailLoaded(result.data as DetailResult?, result.msg)
                    }
                })
    }

    /**
     * Sends notice as the body of an apply request for familyId. The view only gets a warning
     * text: a fixed one on success or error, and the server's msg on a rejected reply.
     */
    override fun onNoticeUpdated(familyId: String, notice: String) {
        (model as FamilyApiService).applyToFamily(familyId, FamilyApplyBody(notice))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Result<*>>() {
                    override fun handleError(e: Throwable?) {
                        view?.showWarning("申请失败")
                    }

                    override fun handleResult(result: Result<*>) {
                        if (result.isSuccess) {
                            view?.showWarning("申请成功")
                        } else {
                            view?.showWarning(result.msg)
                        }
                    }
                })
    }

    /**
     * Fetches two clan briefs for the same id, one keyed by cover and one by url. Each flatMap
     * turns a failed reply or null data into an error, so both lookups must succeed with data.
     */
    override fun onFamilyCreated(id: String, cover: String, url: String) {
        val o1 = ApiClient.getChatApi()
                .getClanBrief(id, cover)
                .flatMap {
                    val data = it.data
                    return@flatMap if (it.isSuccess && data != null) {
                        Observable.just(data)
                    } else {
                        Observable.error(Throwable(it.msg))
                    }
                }
        val o2 = ApiClient.getChatApi()
                .getClanBrief(id, url)
                .flatMap {
                    val data = it.data
                    return@flatMap if (it.isSuccess && data != null) {
                        Observable.just(data)
                    } else {
                        Observable.error(Throwable(it.msg))
                    }
                }
        // zip emits a pair only when both sources have emitted, with the cover result first and
        // the url result second. An error from either source fails the pair, and the view then
        // gets null.
        val zip = Observable.zip<GroupBrief, GroupBrief, Pair<GroupBrief, GroupBrief>>(o1, o2, { t1, t2 -> Pair(t1, t2) })
        // zip subscribes to o1 and o2 when it is subscribed, so this subscribeOn moves both
        // requests to io.
        addDisposable(zip.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onFamilyListLoaded(it)
                }, {
                    view?.onFamilyListLoaded(null)
                }))
    }

    override fun onMemberRoleChanged(targetUid: String, familyId: String, originRank: Int, newRank: Int) {
        // The body holds both the original rank and the new one. The view receives the server's
        // isSuccess and msg, or false with a fixed text on error.
        addDisposable(ApiClient.getChatApi().updateMemberRole(targetUid, familyId, mapOf("originRank" to originRank, "rank" to newRank))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onFamilyStateChanged(it.isSuccess, it.msg)
                }, {
                    view?.onFamilyStateChanged(false, "设置失败")
                }))
    }

    override fun onFamilyDissolved(id: String?) {
        // A null id is sent as an empty-string entry, so the request always carries a one-element
        // list.
        val fromIds = listOf(id ?: "")
        val fromJson = ApiClient.getRankApi().getUserCellBriefs(fromIds)
        // getUserCellBriefs returns a Publisher, which fromPublisher wraps so it fits this
        // Observable chain.
        addDisposable(Observable.fromPublisher(fromJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onFamilyMembersLoaded(it.data)
                }, {
                    view?.onFamilyMembersLoaded(null)
                }))
    }
}
