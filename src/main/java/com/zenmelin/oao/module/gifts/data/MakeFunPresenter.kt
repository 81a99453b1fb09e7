package com.zenmelin.oao.module.gifts.data

import app.base.BasePresenter
import app.gift.GiftCache
import li.g_2
import nj.x_2

class MakeFunPresenter(view: MakeFunContract.View) : BasePresenter<MakeFunContract.View, Nothing>(view), MakeFunContract.Presenter {

    override fun createModel(): Nothing? = null

    override fun onAttach() {
    }

    /**
     * Any stream error is reported as a failure with a fixed message, and the error itself is
     * dropped.
     */
    override fun queryMakeFunList() {
        // The load runs on hj.a_2.c and results are delivered on hi.a_2.a().
        addDisposable(GiftCache.loadAmuseInfos().subscribeOn(hj.a_2.c).observeOn(hi.a_2.a()).subscribe(g_2 {
            // The callback is skipped when getView() returns null.
            getView()?.let { view ->
                view.onAmuseListQueryCallback(it.isSuccess(), it.data?.let { x_2.C(it, 3) }, it.msg)
            }
        }, g_2 { error ->
            getView()?.let { view ->
                view.onAmuseListQueryCallback(false, null,"数据获取失败，请稍候重试！")
            }
        }))
    }
}
