/*
 * Runs the VIP info, VIP config and gifting plan requests on the io scheduler and delivers each
 * result on the main thread. Info and config results go to the attached VipView, and the plan list
 * goes to giftView rather than giftCallback. Each subscription is registered through
 * addDisposable, and onDetach also clears both extra listeners.
 */
package agreement

import app.base.BasePresenter
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.VipConfigResult
import com.zenmelin.oao.http.result.VipInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.base2.BaseModel
import app.net.ApiClient

class VipPresenter(view: VipView? = null, @JvmField var giftCallback: GiftCallback? = null, @JvmField var giftView: GiftListView? = null) : BasePresenter<VipView, BaseModel>(view), VipContract {

    override fun onAttach() {}
    /**
     * No model is created, because the requests go straight to ApiClient.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun onDetach() {
        super.onDetach()
        giftCallback = null
        giftView = null
    }

    override fun getUserVipInfo() {
        val observable: Observable<Result<VipInfo>> = ApiClient.getApiService().getUserVipInfo()

        // Any stream error reports failure with a fixed network error message and null data. The
        // view is read null-safely because it can be gone when the result arrives.
        addDisposable(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<VipInfo> ->
                    getView()?.onVipInfo(result.isSuccess(), result.data, result.msg)
                }) { getView()?.onVipInfo(false, null, "网络异常") })
    }

    override fun loadVipConfig() {
        val observable: Observable<Result<VipConfigResult>> = ApiClient.getApiService().getVipConfigContent()

        addDisposable(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<VipConfigResult> -> getView()?.onVipConfig(result.isSuccess(), result.data, result.msg) }
                ) { getView()?.onVipConfig(false, null, "网络异常") })
    }

    override fun loadGiftList() {
        // flatMap defers building the plan request until subscription, so it is created on the io
        // thread.
        val observable = Observable.just(1)
                .flatMap { ApiClient.getGameApi().getVipPaymentItems() }
        // An error sends giftView a fixed failure message and null data, and a missing giftView
        // drops the result.
        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    giftView?.onGiftList(result.msg, result.isSuccess(), result.data as List<*>?)
                }) { giftView?.onGiftList("赠送会员列表获取失败，请稍候重试！", false, null) })
    }
}
