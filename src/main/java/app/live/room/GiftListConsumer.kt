package app.live.room

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.PostGiftDetail
import com.zenmelin.oao.module.gifts.data.toPostGiftDetail
import li.g_2

class GiftListConsumer(
    private val presenter: LiveRoomPresenter,
    private val gifts: List<Int>?
) : g_2<Any> {

    override fun accept(it: Any) {
        // Unchecked cast: any other emitted type throws ClassCastException here.
        val result = it as Result<List<PostGiftDetail>?>
        // With no view attached, the result is dropped.
        presenter.currentView()?.onGiftListUpdated(
            result.msg,
            result.isSuccess(),
            result.data?.map { gift -> gift.toPostGiftDetail() },
            gifts
        )
    }

}
