/*
 * Reports a remove-relation result to the relation view, and posts a CANCEL_RELATION room event
 * only when the call succeeded and the relation was being cancelled.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import io.reactivex.rxjava3.functions.Consumer

class RemoveRelationConsumer<T : Any>(private val owner: WeddingPresenter, private val cancelRelation: Boolean) : Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        owner.relationView?.showFlags(result.msg, result.isSuccess, cancelRelation)
        if(result.isSuccess && cancelRelation) {
            RoomEventBus.post(RoomEventType.CANCEL_RELATION, null)
        }
    }
}
