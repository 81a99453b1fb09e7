/*
 * Loads PropInfo for a meta id as PropInfoWrapper values, switching to the shop API request when
 * the first wrapper has no positive count.
 */
package app.store.purchase

import app.net.ApiClient
import app.listener.CallbackRouter
import com.zenmelin.oao.module.store.data.PropInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

object PropInfoLoader {

    /**
     * Tries CallbackRouter first and falls back to the shop API on scheduler Schedulers.io().
     */
    fun loadPropInfo(metaId: String): Observable<PropInfoWrapper> = Observable.create(CallbackRouter<PropInfoWrapper>(metaId, 10)).flatMap {
        // A count of 2 emits the wrapper unchanged; null info, a null count or 0 all trigger the
        // request, which StoreGoodsMapper maps.
        if (it.info?.count ?: 0 > 0) Observable.just(it)
        else ApiClient.getApiService().getShopPropInfo(metaId).flatMap(StoreGoodsMapper).subscribeOn(Schedulers.io())
    }

    data class PropInfoWrapper(
            val bag: Boolean,
            val info: PropInfo?
    )
}
