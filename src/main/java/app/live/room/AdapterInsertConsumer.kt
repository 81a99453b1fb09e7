/*
 * Inserts a non-empty list of gift slots into the chat fragment's adapter at the given position,
 * then scrolls to the bottom; without a chat fragment nothing happens.
 */
package app.live.room

import com.zenmelin.oao.module.game.live.LiveMainActivity
import io.reactivex.rxjava3.functions.Consumer

class AdapterInsertConsumer(private val activity: LiveMainActivity, private val position: Int) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val list = t as List<app.model.GiftSlot>
        if (list.isEmpty()) {
            return
        }
        val fragment = activity.chatFragment
        if (fragment != null) {
            fragment.adapter?.addData(position, list)
            fragment.scrollToBottom()
        }
    }
}
