/*
 * Buys shop items through the notice API and defines the value holder that carries marriage and
 * ring state through the ring flow.
 */
package app.marriage

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 婚戒商店
 */
object MarryRingShop {

    /**
     * The request runs on the IO scheduler and its result is delivered on the Android main thread,
     * so subscribers can update views directly.
     */
    fun buyGoods2(body: BuyInfoBody): Observable<Result<List<ServerLoot>>> {
        return ApiClient
            .getNoticeApi()
            .buyShopItems(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    class MarryRingRst(
        val married: Boolean,       //是否结婚
        val usedSingleRing: Boolean,      //是否使用单身戒指
        val user: GuardianResponse.User?   //信息
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MarryRingRst) return false

            if (married != other.married) return false
            if (usedSingleRing != other.usedSingleRing) return false
            if (user != other.user) return false

            return true
        }

        /**
         * Combines the fields with multiplier 31, consistent with equals; married true, single
         * ring false and no user gives 1, then 31, then 961.
         */
        override fun hashCode(): Int {
            var result = if (married) 1 else 0
            result = 31 * result + (if (usedSingleRing) 1 else 0)
            result = 31 * result + (user?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MarryRingRst(married=$married, usedSingleRing=$usedSingleRing, user=$user)"
        }


    }
}
