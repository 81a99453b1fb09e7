/*
 * Passes the code, data and success flag of a dynamic image list response to the gift wall
 * presenter's current view. Nothing is reported when currentView returns null.
 */
package usercenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class DynamicImgListConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Result<List<String>>> {
    override fun accept(result: Result<List<String>>) {
        GiftWallPresenter.currentView(presenter)?.onListLoaded(
            result.code,
            result.data,
            result.isSuccess()
        )
    }
}
