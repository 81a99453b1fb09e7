/*
 * Turns a Result wrapper into a one-item Observable of its data, or into an error Observable.
 */
package app.bag

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BagPackDataResp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ResultUnwrapper : Function<Result<BagPackDataResp>, Observable<BagPackDataResp>> {

    override fun apply(t: Result<BagPackDataResp>): Observable<BagPackDataResp> {
        val result = t
        // The error is the default, so both an unsuccessful result and a successful one with null
        // data end here; that error then reaches retryWhen.
        var flow = Observable.error<BagPackDataResp>(Exception("数据为空或者获取失败"))
        if (result.isSuccess()) {
            result.data?.let {
                flow = Observable.just(it)
            }
        }
        return flow
    }
}
