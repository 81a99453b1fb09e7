/*
 * Requests the list for a script, paged by lastId with a fixed 15 passed through, on the IO
 * thread, and hands results on the main thread to UserListConsumer or ErrorConsumer built around
 * this presenter.
 */
package app.home.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback2.ChatRoomCallback
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WantUsePresenter2(callback: ChatRoomCallback)  : BasePresenter<ChatRoomCallback, BaseModel>(callback) {
    override fun onAttach() {
    }
    /**
     * No model is created; the request goes straight to ApiClient.
     */
    override fun createModel(): BaseModel?  = null
    fun requestWantUse(scriptId: String, lastId: String?) {
        addDisposable(ApiClient.getApiService().listWantUse(scriptId, lastId, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserListConsumer(this), ErrorConsumer(this)))
    }
}
