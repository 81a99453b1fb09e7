/*
 * Submits report bodies and uploads photos, then reports each outcome to ChatMessageView. The four
 * report methods share one flow: call showLoading, send the body to the overloaded ApiClient
 * report endpoint on Schedulers.io(), and on the main thread pass either the server message and
 * success flag or a fixed failure text to updateUserStatus. Photo uploads go through QiniuUploader
 * to the tempres bucket with identityCheck off, and return either one dialog result or one batched
 * list. Every subscription is handed to addDisposable so the BasePresenter holds it.
 */
package app.message

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import app.net.QiniuUploader
import com.zenmelin.oao.module.report.ReportClanBody
import com.zenmelin.oao.module.report.ReportDynamicBody
import com.zenmelin.oao.module.report.ReportSoupBody
import com.zenmelin.oao.module.report.ReportUserBody
import java.io.File
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

internal class ReportPresenter2(view: ChatMessageView) : BasePresenter<ChatMessageView, BaseModel>(view), ReportPresenter {

    override fun reportDynamic(reportDynamicBody: ReportDynamicBody) {
        showLoading("提交中", true)
        // Subscribed on Schedulers.io() and observed on AndroidSchedulers.mainThread(), so view callbacks run on the latter.
        val request = ApiClient.getApiService().report(reportDynamicBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response that the server rejects still lands here, and isSuccess() decides
                    // the flag, so the view must not treat this branch as success on its own.
                    view?.updateUserStatus(it.msg, it.isSuccess())
                }) {
                    // TODO: 提示对应错误
                    view?.updateUserStatus("举报失败", false)
                }
        // Registers the subscription with BasePresenter rather than dropping the returned
        // Disposable.
        addDisposable(request)
    }

    /**
     * Same flow as reportDynamic; Kotlin picks the report overload from the ReportUserBody
     * argument type.
     */
    override fun reportUser(reportUserBody: ReportUserBody) {
        showLoading("提交中", true)
        val request = ApiClient.getApiService().report(reportUserBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.updateUserStatus(it.msg, it.isSuccess())
                }) {
                    // TODO: 提示对应错误
                    view?.updateUserStatus("举报失败", false)
                }
        addDisposable(request)
    }

    /**
     * Same flow as reportDynamic; the ReportSoupBody argument type selects the report overload.
     */
    override fun reportSoup(reportSoupBody: ReportSoupBody) {
        showLoading("提交中", true)
        val request = ApiClient.getApiService().report(reportSoupBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.updateUserStatus(it.msg, it.isSuccess())
                }) {
                    // TODO: 提示对应错误
                    view?.updateUserStatus("举报失败", false)
                }
        addDisposable(request)
    }

    /**
     * Same flow as reportDynamic; the ReportClanBody argument type selects the report overload.
     */
    override fun reportClan(body: ReportClanBody) {
        showLoading("提交中", true)
        val request = ApiClient.getApiService().report(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.updateUserStatus(it.msg, it.isSuccess())
                }) {
                    // TODO: 提示对应错误
                    view?.updateUserStatus("举报失败", false)
                }
        addDisposable(request)
    }

    /**
     * No model is used, and every call goes straight to ApiClient or QiniuUploader.
     */
    override fun createModel(): BaseModel? = null

    /**
     * On success showDialog gets the local absolute path and the string the upload emits; on error
     * the path is null and a fixed text is passed instead.
     */
    override fun uploadPhoto(file: File) {
        val path = file.absolutePath
        val request = QiniuUploader.uploadFile(path, bucket = "tempres", identityCheck = false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showDialog(file.absolutePath, it)
                }, {
                    view?.showDialog(null, "图片涉嫌违规")
                })
        addDisposable(request)
    }

    /**
     * flatMap subscribes to every upload at once, so results arrive in completion order: paths [a,
     * b] can yield [urlB, urlA].
     */
    override fun showSelectedPhotos(paths: List<String>) {
        val observable = Observable.fromIterable(paths)
                .flatMap {
                    QiniuUploader.uploadFile(it, bucket = "tempres", identityCheck = false)
                }
        doSelectedPhotosUploading(observable)
    }

    /**
     * toList gathers all uploads into one Single: an empty paths list gives
     * appendMessages(emptyList, true), and a single failed upload drops every result and gives
     * appendMessages(null, false).
     */
    private fun doSelectedPhotosUploading(observable: Observable<String>) {
        val request = observable
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    view?.appendMessages(list, true)
                }) {
                    view?.appendMessages(null, false)
                }
        addDisposable(request)
    }

    /**
     * Nothing to set up when attached.
     */
    override fun onAttach() {}
}
