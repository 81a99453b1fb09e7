/*
 * Filter predicate in syncBagPack that passes responses only while UserBagManager.syncing is
 * false.
 */
package app.bag

import com.zenmelin.oao.http.result.BagPackDataResp
import io.reactivex.rxjava3.functions.Predicate

object NotSyncingFilter : Predicate<BagPackDataResp> {

    override fun test(t: BagPackDataResp): Boolean {
        return !UserBagManager.syncing
    }

}
