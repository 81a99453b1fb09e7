package usercenter

import com.zenmelin.oao.http.Result

/**
 * Forwards the result code, image list and success flag to the view.
 */
class DynamicImgListConsumer(private val presenter: GiftWallPresenter) :
    li.g_2<Result<List<String>>> {
    override fun accept(result: Result<List<String>>) {
        GiftWallPresenter.currentView(presenter)?.onListLoaded(
            result.code,
            result.data,
            result.isSuccess()
        )
    }
}
