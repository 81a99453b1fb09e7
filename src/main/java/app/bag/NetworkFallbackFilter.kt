/*
 * Serves as the takeUntil predicate in syncBagPack, so a response matching it is still emitted
 * before the stream completes.
 */
package app.bag

import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.result.BagPackDataResp
import app.util2.NetworkUtils
import io.reactivex.rxjava3.functions.Predicate

/**
 * 无网络或 syncing 为 true 时结束数据流
 */
object NetworkFallbackFilter : Predicate<BagPackDataResp> {

    override fun test(t: BagPackDataResp): Boolean {
        return !NetworkUtils.isNetworkAvailable(AppController.getContext())
                || UserBagManager.syncing
    }

}
