/*
 * Casts the emitted value to a gift-detail Result and passes its message, success flag and
 * converted details, plus the constructor's gift list, to the view; with no view nothing happens.
 */
package app.live.room

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.PostGiftDetail
import com.zenmelin.oao.module.gifts.data.toPostGiftDetail
import com.zenmelin.oao.module.gifts.data.GiftItem
import io.reactivex.rxjava3.functions.Consumer

class GiftListConsumer(
    private val presenter: LiveRoomPresenter,
    private val gifts: List<GiftItem>?
) : Consumer<Any> {

    override fun accept(it: Any) {
        val result = it as Result<List<PostGiftDetail>?>
        presenter.view?.onGiftListUpdated(
            result.msg,
            result.isSuccess(),
            result.data?.map { gift -> gift.toPostGiftDetail() },
            gifts
        )
    }

}
