/*
 * Rx success handler that forwards a product list response's success flag and data to the
 * presenter's rewardsCallback; nothing happens when that callback is null.
 */
package app.enjoy

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.Products
import io.reactivex.rxjava3.functions.Consumer

class RewardsSuccessConsumer(private val presenter: TalroToPresenter) : Consumer<Result<List<Products>>> {

    override fun accept(resultList: Result<List<Products>>) {
        presenter.rewardsCallback?.onLoaded(resultList.isSuccess, resultList.data)
    }

}
