package app.store.purchase

import app.net.ApiClient
import app.listener.CallbackRouter
import com.zenmelin.oao.module.store.data.PropInfo
import hj.a_2
import ii.r_2

object PropInfoLoader {

    /**
     * Tries CallbackRouter first and falls back to the shop API on scheduler a_2.c.
     */
    fun loadPropInfo(metaId: String): r_2<PropInfoWrapper> = r_2.create(CallbackRouter<PropInfoWrapper>(metaId, 10)).flatMap {
        // A null info or count counts as zero and triggers the network fetch.
        if (it.info?.count ?: 0 > 0) r_2.just(it)
        else ApiClient.getApiService().getShopPropInfo(metaId).flatMap(StoreGoodsMapper).subscribeOn(a_2.c)
    }

    data class PropInfoWrapper(
            val bag: Boolean,
            val info: PropInfo?
    )
}
