/*
 * Links a family data view to the repository's family API. Each call runs its request on the io
 * scheduler and switches to the main thread. It then reports the outcome to the view as a message,
 * plus a success flag or a member list. The model is created as FamilyRepositoryImpl and cast to
 * FamilyApiService on every call, so the repository must implement that interface. Results reach
 * the view only while typedView() yields a FamilyDataView; otherwise they are dropped.
 */
package app.family3

import app.base.BasePresenter
import app.base2.BaseModel
import app.family.FamilyApiService
import app.family.FamilyDataView
import app.family.FamilyMemberListView
import app.family2.FamilyRepositoryImpl
import app.request.ApiSubscriber
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FamilyMemberPresenter(v: FamilyDataView) : BasePresenter<FamilyDataView, BaseModel>(v), FamilyMemberListView {

    override fun createModel(): BaseModel? {
        return FamilyRepositoryImpl()
    }

    override fun onAttach() {
    }

    /**
     * Sends the exitFamily request for uid and list. c is never sent; it is handed back to the
     * view unchanged with every outcome, success, rejection or error.
     */
    override fun onMembersUpdated(uid: String, list: List<String>, c: List<String>) {
        (model as FamilyApiService).exitFamily(uid, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Result<*>>() {
                    override fun handleError(e: Throwable?) {
                        typedView()?.onFamilyPermissionUpdated("移除失败", false, c)
                    }

                    override fun handleResult(result: Result<*>) {
                        // A reply that arrives with isSuccess false still counts as a failure, but
                        // it carries the server's msg instead of the fixed text.
                        if (result.isSuccess) {
                            typedView()?.onFamilyPermissionUpdated("移除成功", true, c)
                        } else {
                            typedView()?.onFamilyPermissionUpdated(result.msg, false, c)
                        }
                    }
                })
    }


    override fun getFamilyMemberList(uid: String) {
        (model as FamilyApiService).getFamilyMemberList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Result<*>>() {
                    override fun handleError(e: Throwable) {
                        typedView()?.onFamilyMembersAdded("获取群成员失败", null)
                    }

                    override fun handleResult(result: Result<*>) {
                        // On success the server's msg and data are passed on. On a rejected reply
                        // the list is null, just as on a network error, so only the message tells
                        // the two apart.
                        if (result.isSuccess) {
                            // Unchecked cast: data is taken to be a list of FriendResponse.Simple or null.
                            typedView()?.onFamilyMembersAdded(result.msg, result.data as List<FriendResponse.Simple>?)
                        } else {
                            typedView()?.onFamilyMembersAdded(result.msg, null)
                        }
                    }
                })
    }

    /**
     * Uses as?, so a missing view or one of another type gives null, and every callback above then
     * does nothing.
     */
    private fun typedView(): FamilyDataView? {
        return view as? FamilyDataView
    }
}
