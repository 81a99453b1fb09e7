/*
 * RxJava flatMap function that turns a store goods Result into one PropInfoWrapper. The wrapper is
 * built from false and the toPropInfo conversion. A failed result or null data becomes an error
 * observable instead, so subscribers get the error rather than a value.
 */
package app.store.purchase

import app.store.model.toPropInfo
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoreGoods
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object StoreGoodsMapper : Function<Result<StoreGoods?>, ObservableSource<PropInfoLoader.PropInfoWrapper>> {
    override fun apply(result: Result<StoreGoods?>): ObservableSource<PropInfoLoader.PropInfoWrapper> {
        return if (result.isSuccess && result.data != null) {
            Observable.just(PropInfoLoader.PropInfoWrapper(false, result.data!!.toPropInfo()))
        } else Observable.error(Throwable("商品信息获取失败"))
    }
}
