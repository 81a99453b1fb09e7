/*
 * Opens the broadcast's room from the top base activity by handing LinkHandler a state whose hint
 * is JSON holding the room number.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.wolf.common.protocol.Broadcast
import com.zenmelin.wolf.common.util.HSON

class JoinRoomClickAction(private val threshold: Broadcast.WedOverThreshold) : (View) -> Unit {

    override fun invoke(view: View) {
        val activityStack = ActivityStack.getInstance()
        // With no base activity on the stack, the click is ignored.
        val baseActivity = activityStack.topBaseActivity ?: return
        val state = StateHolder().apply {
            subtitle = "ROOM"
            hint = HSON.toJson(mapOf("roomNo" to threshold.roomNo, "gameType" to 13, "ignorePwd" to false))
        }
        LinkHandler.openLink(baseActivity, state)
    }

}
