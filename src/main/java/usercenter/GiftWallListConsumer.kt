package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GiftWall
import io.reactivex.rxjava3.functions.Consumer

/**
 * Forwards the gift list, its message and success flag to the view unchanged.
 */
class GiftWallListConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Result<MutableList<GiftWall>?>> {
    override fun accept(result: Result<MutableList<GiftWall>?>) {
        GiftWallPresenter.currentView(presenter)?.onPageLoaded(
            result.msg,
            result.isSuccess(),
            result.data
        )
    }
}
