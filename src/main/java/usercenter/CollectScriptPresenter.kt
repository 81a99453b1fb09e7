/*
 * Sends a request to collect or uncollect one script and reports the outcome to a ResultView.
 * collectScript runs the call on the IO scheduler, delivers the result on the Android main thread
 * and registers the subscription through addDisposable.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.ResultView
import app.net.ApiClient
import kotlin.Pair
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CollectScriptPresenter(view: ResultView?) : BasePresenter<ResultView?, BaseModel?>(view) {

    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    fun collectScript(scriptId: String?, collect: Boolean) {
        // The map holds the flag and the id exactly as given, so a null scriptId goes into the
        // request as a null value.
        val params = mapOf(
            Pair("collect", collect),
            Pair("scriptId", scriptId)
        )
        addDisposable(
            ApiClient.getApiService().collectScriptById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The third argument repeats the requested collect flag, even when the
                        // server reports failure.
                        getView()?.onResult(it.msg, it.isSuccess(), collect)
                    },
                    {
                        // Any error reports a fixed failure message with false for both success
                        // and collect state, whatever was requested.
                        getView()?.onResult("收藏失败", false, false)
                    }
                )
        )
    }

}
