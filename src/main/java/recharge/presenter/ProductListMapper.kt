/*
 * Rewrites a Result of raw Products into a Result of converted items, keeping code and msg. It
 * holds no state, so one shared instance serves every stream.
 */
package recharge.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.Products
import io.reactivex.rxjava3.functions.Function
import mapping.ProductConverter

class ProductListMapper : Function<Result<*>, Result<*>> {

    companion object {
        val instance = ProductListMapper()
    }

    override fun apply(t: Result<*>): Result<*> {
        val r = Result<List<Any?>>()
        r.code = t.code
        r.msg = t.msg

        @Suppress("UNCHECKED_CAST")
        val list = t.data as List<Products>?
        r.data = list?.map {
            ProductConverter.convert(it)
        }

        return r
    }

}
