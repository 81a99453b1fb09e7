package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.functions.Consumer

/**
 * Forwards the user's group list, its message and success flag to the view unchanged.
 */
class GiftWallListConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Result<List<GroupBrief>>> {
    override fun accept(result: Result<List<GroupBrief>>) {
        GiftWallPresenter.currentView(presenter)?.onPageLoaded(
            result.msg,
            result.isSuccess(),
            result.data
        )
    }
}
