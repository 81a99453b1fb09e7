/*
 * Handles a nest update response: on success shows a confirmation hint on the owner's relation
 * view and posts a NEST_INFO_UPDATE event with no payload; otherwise shows the response message. A
 * null view skips only the hint.
 */
package oao.request.callback

import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

internal class NestInfoUpdateConsumer<T : Any>(
        private val owner: WeddingPresenter
) : Consumer<T>{
    override fun accept(t: T) {
        (t as Result<*>).run {
            if (isSuccess()) {
                owner.relationView?.showHint("小窝信息更新成功")
                RoomEventBus.post(RoomEventType.NEST_INFO_UPDATE, null)
            } else {
                owner.relationView?.showHint(msg)
            }
        }
    }
}
