/*
 * Requests red-pocket info for a gift count each time onCountChanged fires. The call runs on an IO
 * thread and its outcome reaches RedPocketView on the main thread, with the subscription tracked
 * through addDisposable.
 */
package app.chat.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback.GiftCountView
import app.chat.callback.RedPocketView
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RedPocketPresenter(v: RedPocketView) : BasePresenter<RedPocketView, BaseModel>(v), GiftCountView {

    override fun createModel(): BaseModel? = null

    override fun onAttach() {}

    override fun onCountChanged(count: Int) {
        addDisposable(
            ApiClient.getApiService().redPocketInfo(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.onRedPocketResult(result.isSuccess(), result.data, result.msg)
                }, {
                    // A network error reports false with no data and a fixed message.
                    view?.onRedPocketResult(false, null, "网络请求异常")
                })
        )
    }
}
