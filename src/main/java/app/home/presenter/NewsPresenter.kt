/*
 * Presenter that loads news-related state for a NewFlagView through the API client. Each request
 * runs on the IO scheduler and delivers on the Android main thread, and each subscription is
 * handed to addDisposable. queryFootprintNews combines two requests into one view callback, while
 * queryNewInviteAct forwards a single request. On error, both report failure with null data.
 */
package app.home.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback2.FootprintView
import app.chat.callback2.NewFlagView
import app.net.ApiClient
import app.ui.banner.EmptyListItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class NewsPresenter(view: NewFlagView): BasePresenter<NewFlagView, BaseModel>(view), FootprintView {
    override fun onAttach() {
    }

    override fun queryFootprintNews() {
        // zip emits only after both requests have emitted, pairing the script config with the
        // footprint news; an error in either request goes to the error branch.
        addDisposable(Observable.zip(
            ApiClient.getApiService().scripConfig(),
            ApiClient.getApiService().queryFootprintNews()
        ) { t1, t2 ->
            t1 to t2
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // The card flag is true only when the config data is present and its card field is
                // true.
                view?.onAnswerNewState(it.second.isSuccess, it.first.data?.card == true, it.second.data)
            },
            {
                it.printStackTrace()
                view?.onAnswerNewState(false, false, null)
            }
        ))
    }

    override fun queryNewInviteAct() {
        addDisposable(ApiClient.getApiService().queryNewInviteAct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                view?.onInviteNewFlag(it.isSuccess, it.data)
            },
            {
                view?.onInviteNewFlag(false, null)
            }))
    }

    override fun createModel(): BaseModel {
        return EmptyListItem()
    }
}
