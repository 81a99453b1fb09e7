package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GiftWall

/**
 * Forwards the gift list, its message and success flag to the view unchanged.
 */
class GiftWallListConsumer(private val presenter: GiftWallPresenter) :
    li.g_2<Result<MutableList<GiftWall>?>> {
    override fun accept(result: Result<MutableList<GiftWall>?>) {
        GiftWallPresenter.currentView(presenter)?.onPageLoaded(
            result.msg,
            result.isSuccess(),
            result.data
        )
    }
}
