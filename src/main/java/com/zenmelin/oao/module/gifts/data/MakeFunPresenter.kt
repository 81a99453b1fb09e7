/*
 * Loads amuse entries from GiftCache and forwards them to the attached view. The subscription is
 * registered through addDisposable, and every callback checks getView() first, so nothing is
 * delivered once no view is present. Both the success and the failure path end in the same view
 * callback.
 */
package com.zenmelin.oao.module.gifts.data

import app.base.BasePresenter
import app.gift.GiftCache
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MakeFunPresenter(view: MakeFunContract.View) : BasePresenter<MakeFunContract.View, Nothing>(view), MakeFunContract.Presenter {

    override fun createModel(): Nothing? = null

    override fun onAttach() {
    }

    override fun queryMakeFunList() {
        // The load runs on Schedulers.io() and results are delivered on AndroidSchedulers.mainThread().
        addDisposable(GiftCache.loadAmuseInfos().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            getView()?.let { view ->
                view.onAmuseListQueryCallback(it.isSuccess(), it.data?.let { it.take(3) }, it.msg)
            }
        }, Consumer { error ->
            getView()?.let { view ->
                view.onAmuseListQueryCallback(false, null,"数据获取失败，请稍候重试！")
            }
        }))
    }
}
