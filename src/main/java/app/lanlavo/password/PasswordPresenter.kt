/*
 * Presenter that sends password and mode requests through the task API. Each request runs on the
 * io scheduler, delivers its result on the Android main thread and is registered through
 * addDisposable. Each method passes the response's message and success flag to view or listView;
 * on error it substitutes getNoNetString() and a failed flag. It has no model and sends nothing on
 * attach. Both view and listView are optional, so a call made while the one it needs is null
 * produces no UI update.
 */
package app.lanlavo.password

import app.base.BasePresenter
import app.base2.BaseModel
import app.group.view.GroupJoinView
import app.group.view.GroupMemberView
import app.group.view.GroupNoticeView
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.lanlavo.body.ModifyPasswordBody
import com.zenmelin.oao.module.lanlavo.body.LanlavoOnBody
import com.zenmelin.oao.module.lanlavo.body.VerifyPasswordBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer

class PasswordPresenter(val view: GroupJoinView? = null, val listView: GroupMemberView? = null) :
    BasePresenter<GroupJoinView, BaseModel>(view), GroupNoticeView {

    /**
     * No model is created; every request goes straight to ApiClient.
     */
    override fun createModel(): BaseModel? = null

    override fun onAttach() {
        // send nothing.
    }

    override fun checkPassword(password: String) {
        addDisposable(ApiClient.getTaskApi()
            .verifyLanlavoPassword(VerifyPasswordBody(password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                val result = it as Result<*>
                // A missing or non-Boolean result.data reports false. The error path reports false for both
                // flags.
                view?.showJoinState(result.msg, result.isSuccess, (result.data as? Boolean) ?: false)
            }, Consumer<Throwable> {
                view?.showJoinState(getNoNetString(), false, false)
            }))
    }

    /**
     * Sends the password to checkNightMode and reports result.data, cast to a nullable Int, as the
     * count; the error path reports 0.
     */
    override fun verifyPassword(password: String) {
        addDisposable(ApiClient.getTaskApi()
            .checkNightMode(VerifyPasswordBody(password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                val result = it as Result<*>
                view?.showMemberCount(result.data as Int?, result.msg, result.isSuccess)
            }, Consumer<Throwable> {
                it.printStackTrace()
                view?.showMemberCount(0, getNoNetString(), false)
            }))
    }

    /**
     * Submits the old and new passwords in one body; the view receives only the message and the
     * success flag.
     */
    override fun changePassword(oldPassword: String, newPassword: String) {
        addDisposable(ApiClient.getTaskApi()
            .modifyLanlavoPassword(ModifyPasswordBody(oldPassword, newPassword))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                val result = it as Result<*>
                view?.showSelectState(result.msg, result.isSuccess)
            }, Consumer<Throwable> {
                it.printStackTrace()
                view?.showSelectState(getNoNetString(), false)
            }))
    }

    /**
     * Uses the dedicated consumers so that both the success and error paths pass turnOn back to
     * the view.
     */
    override fun switchLanlavoMode(password: String, turnOn: Boolean) {
        addDisposable(ApiClient.getTaskApi()
            .turnOnLanlavo(LanlavoOnBody(turnOn, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LanlavoModeConsumer(this, turnOn), LanlavoModeErrorConsumer(this, turnOn)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadQuestions() {
        addDisposable(ApiClient.getTaskApi()
            .getLanlavoGallery()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                val result = it as Result<*>
                listView?.showMemberList(result.msg, result.isSuccess, result.data as List<Nothing>)
            }, Consumer<Throwable> {
                // The error path passes a new empty list rather than null.
                listView?.showMemberList(getNoNetString(), false, ArrayList())
            }))
    }
}
