/*
 * Presenter for family group management that turns view actions into RxJava requests, run on the
 * io scheduler and delivered on the Android main thread, and reports outcomes back through the
 * nullable view. Exit and dissolve go through the model cast to FamilyApiService, while field
 * updates and member loads call the chat API directly. The avatar upload chains an upload into a
 * field update through FieldUpdateMapper, and its success and failure consumers share the same
 * field name and file. Field updates, member loads and the avatar upload are registered through
 * addDisposable.
 */
package app.family3

import app.base.BasePresenter
import app.base2.BaseModel
import app.family.FamilyApiService
import app.family.FamilyManageView
import app.family.FamilyStatusView
import app.family2.FamilyRepositoryImpl
import app.net.ApiClient
import app.net.QiniuUploader
import app.request.ApiSubscriber
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

class FamilyPresenter(view: FamilyStatusView) : BasePresenter<FamilyStatusView, BaseModel>(view), FamilyManageView {

    override fun createModel(): BaseModel {
        // The model is later cast to FamilyApiService, so it must implement that interface or the
        // exit and dissolve calls fail with ClassCastException.
        return FamilyRepositoryImpl()
    }

    /**
     * Nothing is loaded on attach, so every request starts from a view callback.
     */
    override fun onAttach() {}

    /**
     * Sends the selected member ids for the group to the exit request, and ExitFamilyObserver
     * handles the result on the main thread.
     */
    override fun onFamilyMembersSelected(groupId: String, members: List<String>) {
        (model as FamilyApiService).exitFamily(groupId, members)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExitFamilyObserver(this))
    }

    override fun uploadFamilyIcon(file: File, groupId: String) {

        // The absolute path is both the upload input and the value the avatar consumers later
        // report back to the view.
        val fileName = file.absolutePath

        val fieldName = "avatar"

        // The upload emits a String, which FieldUpdateMapper turns into the update request for the
        // avatar field.
        val source = QiniuUploader.uploadAvatar(fileName, false)

        val op = source.flatMap(FieldUpdateMapper(groupId, fieldName))

        // Both consumers receive the same field name and File, so the view can match the outcome
        // to the avatar field whether it succeeds or fails.
        addDisposable(op.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AvatarUploadSuccess(this, fieldName, file), AvatarUploadFailure(this, fieldName, file)))

    }

    //解散群，退出群整合到model中
    override fun dissolveFamily(groupId: String) {
        // The dissolve outcome is reported through onFamilyMuteChanged with the server message.
        val source = (model as FamilyApiService).dissolveFamily(groupId)

        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun handleResult(it: Any) {
                        it as Result<*>
                        if (it.isSuccess) {
                            view?.onFamilyMuteChanged(it.msg, true)
                        } else {
                            // The fallback text is used only when msg is null, and an empty
                            // message is passed through unchanged.
                            view?.onFamilyMuteChanged(it.msg ?: "退解散群失败", false)
                        }
                    }

                    override fun handleError(it: Throwable) {
                        view?.onFamilyMuteChanged("解散群失败", false)
                    }
                })
    }

    /**
     * Sends one field change wrapped as a content entry in a map. Both success and error report
     * the same field and value, so the view can link the outcome to that change.
     */
    override fun onFamilyUpdated(groupId: String, field: String, value: Any) {
        addDisposable(ApiClient.getChatApi().updateClanField(groupId, field, mapOf("content" to value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.onFamilyOperationDone(result.isSuccess, field, value, result.msg)
                }, {
                    // Any stream error is reported as a failure with a fixed retry message instead
                    // of a server message.
                    view?.onFamilyOperationDone(false, field, value, "更新失败，请稍候重试！")
                }))
    }


    /**
     * Loads the latest members of the group and passes the data on as returned. An error passes
     * null instead, so the view must treat null as a failed load.
     */
    override fun onFamilyJoinRequested(groupId: String) {
        addDisposable(ApiClient.getChatApi().getLatestMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->

                    view?.onFamilyMembersLoaded(result.data)

                }, { error ->
                    view?.onFamilyMembersLoaded(null)
                })
        )
    }

}
