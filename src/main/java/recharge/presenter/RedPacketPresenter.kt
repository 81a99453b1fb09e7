/*
 * Loads red-packet products for an IPostRedPocketView. It fetches them on an IO thread, converts
 * each Products entry with the nested mapper, and delivers the list to the view on the main
 * thread. The subscription is registered with addDisposable.
 */
package recharge.presenter

import app.base.BasePresenter
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.Products
import contract.IPostRedPocketView
import payment.PaymentItem
import io.reactivex.rxjava3.functions.Function
import mapping.ProductConverter
import app.base2.BaseModel
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RedPacketPresenter(v: IPostRedPocketView) : BasePresenter<IPostRedPocketView, BaseModel>(v) {

    /**
     * No model is created; this presenter calls ApiClient directly.
     */
    override fun createModel(): BaseModel? = null

    override fun onAttach() {
    }

    fun loadRedPacketInfo() {
        // The platform argument is "ios" when AppController reports a local environment and
        // "android" otherwise.
        ApiClient.getGameApi()
                .getRedPocketProducts("103", if (AppController.get().isLocalEnv()) "ios" else "android")
                .subscribeOn(Schedulers.io())
                .map(RedPacketProductMapper.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both branches pass the message and data through, and only the success flag
                    // differs, so the view receives the server message either way.
                    if (it.isSuccess()) {
                        view?.showSearchResult(it.msg, true, it.data as MutableList<PaymentItem>?)
                    } else {
                        view?.showSearchResult(it.msg, false, it.data as MutableList<PaymentItem>?)
                    }
                }, {
                    it.printStackTrace()
                    // Errors from the request or the mapper print a stack trace and then show a
                    // fixed failure message with no list.
                    view?.showSearchResult("获取红包信息失败", false, null)
                }).also { disposable ->
                    addDisposable(disposable)
                }
    }

    /**
     * Performs the same conversion as ProductListMapper: code and msg are copied, data is mapped
     * through ProductConverter, and null data stays null. It has its own shared instance.
     */
    class RedPacketProductMapper : Function<Result<*>, Result<*>> {

        companion object {
            val instance = RedPacketProductMapper()
        }

        override fun apply(t: Result<*>): Result<*> {
            val r = Result<List<Any?>>()
            r.code = t.code
            r.msg = t.msg

            @Suppress("UNCHECKED_CAST")
            val list = t.data as List<Products>?
            r.data = list?.map {
                ProductConverter.convert(it)
            }
            return r
        }

    }

}
