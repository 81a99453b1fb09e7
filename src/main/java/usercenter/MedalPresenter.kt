/*
 * Loads a medal list for a GiftListView and reports its message, success flag and data through
 * onGiftList. The call subscribes on IO, observes on the main thread and is registered with
 * addDisposable.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.DoneView
import app.contract.GiftListView
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MedalPresenter(v: GiftListView) : BasePresenter<GiftListView?, BaseModel?>(v), DoneView {
    override fun onDone(type: String?) {
        // Only the exact type "charmMedal" requests "fascin". Null or any other type requests
        // "wealth".
        addDisposable(
            ApiClient.getApiService().getMedalList(if (type == "charmMedal") "fascin" else "wealth")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        getView()?.onGiftList(
                            it.msg,
                            it.isSuccess(),
                            it.data
                        )
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                        // Errors print their stack trace and report a fixed failure message, with
                        // false and no data.
                        getView()?.onGiftList("获取勋章列表失败~", false, null)
                    }
                )
        )
    }

    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

}
