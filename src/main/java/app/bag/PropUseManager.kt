package app.bag

import android.content.Context
import app.net.ApiClient
import app.store.model.PropUseMode
import app.util2.ToastUtil
import com.zenmelin.oao.http.result.UseGoodsResp
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.UseGoodsBody
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Uses, equips or takes off a bag prop through the item endpoint. The prop's name is its item id,
 * the same id the bag and the loot lists use.
 */
object PropUseManager {

    /**
     * Sends one use request. A successful reply goes to onSuccess; a failed reply or a network
     * error goes to onError, or is shown as a toast when onError is null.
     */
    fun useProp(
        info: PropInfo,
        mode: PropUseMode,
        amount: Int = 1,
        onSuccess: ((UseGoodsResp) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
    ): Disposable {
        return ApiClient.getNoticeApi().useGoods(UseGoodsBody(info.name, mode.code.toString(), amount))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val data = result.data
                if (result.isSuccess && data != null) {
                    onSuccess?.invoke(data)
                } else {
                    val error = Exception(result.msg ?: "使用失败")
                    if (onError != null) onError.invoke(error) else ToastUtil.showShortToast(error.message)
                }
            }, { error ->
                if (onError != null) onError.invoke(error) else ToastUtil.showShortToast("使用失败")
            })
    }

    /**
     * Uses amount units of the prop from a detail dialog. A prop in use is taken off instead.
     * A wedding ring asks for confirmation first. On success a toast is shown, onResult gets the
     * prop type and whether it is now in use, then onSuccess runs. The request is kept in
     * disposables.
     */
    fun useItem(
        context: Context?,
        info: PropInfo,
        amount: Int,
        disposables: CompositeDisposable?,
        onSuccess: (() -> Unit)?,
        onResult: ((String, Boolean) -> Unit)? = null,
    ) {
        if (info.type == "wedding_ring") {
            if (context != null) {
                DialogUtils.createAlertDialog(context, true, "提示", "确定使用${info.desc ?: "婚戒"}吗？", "确定", "取消",
                    PurchaseClickListener(disposables, context, info, onSuccess), DismissClickListener)
            }
            return
        }
        val mode = if (info.canUse) PropUseMode.UN_USE else PropUseMode.USE
        val disposable = useProp(info, mode, amount, {
            ToastUtil.showShortToast(if (mode == PropUseMode.USE) "使用成功" else "卸下成功")
            onResult?.invoke(info.type ?: "", mode == PropUseMode.USE)
            onSuccess?.invoke()
        })
        disposables?.add(disposable)
    }

    /**
     * Uses one wedding ring. onSuccess runs once the request has finished, whatever its outcome;
     * a failure also shows its message.
     */
    fun useWeddingRing(context: Context, info: PropInfo, onSuccess: () -> Unit): Disposable {
        val callback = ResultCallback(onSuccess)
        return useProp(info, PropUseMode.USE, 1, {
            ToastUtil.showShortToast("使用成功")
            callback.invoke(true)
        }, {
            ToastUtil.showShortToast(it.message ?: "使用失败")
            callback.invoke(false)
        })
    }
}
