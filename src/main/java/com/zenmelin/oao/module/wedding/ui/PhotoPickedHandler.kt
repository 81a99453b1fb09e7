/*
 * Reacts to an image picker result with one RxJava chain. The picked file goes through
 * NestBgPathMapper, the resulting string goes through NestInfoUpdateRequest, and the outcome
 * reaches the presenter's consumers on the main thread.
 */
package com.zenmelin.oao.module.wedding.ui

import com.luck.picture.lib.entity.LocalMedia
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import oao.request.callback.NestBgPathMapper
import oao.request.callback.NestInfoUpdateConsumer
import oao.request.callback.NestInfoUpdateErrorConsumer
import oao.request.callback.NestInfoUpdateRequest
import oao.request.callback.WeddingPresenter
import app.wedding.WeddingBookingType

/**
 * Uploads the first picked image and updates the nest info with it.
 */
internal class PhotoPickedHandler(
    private val activity: UserXiaoWoSettingActivity
) : (ArrayList<LocalMedia>) -> Unit {
    override fun invoke(selectList: ArrayList<LocalMedia>) {
        // Only the first item is used. An empty list does nothing, not even the loading dialog.
        selectList.firstOrNull()?.let { media ->
            activity.showLoadingDialog("", true)
            val presenter = activity.getPresenter() as WeddingPresenter?
            presenter?.run {
                val nestId = activity.request?.nestId
                // A missing request or type falls back to WeddingBookingType.SINGLE, while nestId
                // may stay null.
                val type = activity.request?.type ?: WeddingBookingType.SINGLE
                val path = File(media.realPath)
                // subscribeOn moves the subscription, so just and the first flatMap run on an io
                // thread. observeOn hands results and errors back to the main thread, and
                // addDisposable lets the presenter dispose the chain.
                addDisposable(
                    Observable.just(1)
                        .flatMap(NestBgPathMapper<Int, Observable<String>>(path))
                        .subscribeOn(Schedulers.io())
                        .flatMap(NestInfoUpdateRequest<String, Observable<Result<Any>>>(type, nestId, null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NestInfoUpdateConsumer<Result<Any>>(this), NestInfoUpdateErrorConsumer<Throwable>(this))
                )
            }
        }
    }
}
