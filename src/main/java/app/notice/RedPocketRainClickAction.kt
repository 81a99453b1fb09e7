/*
 * Click handler that opens the room of a red pocket rain broadcast through LinkHandler, starting
 * from the top activity in the stack. It does nothing when there is no such activity.
 */
package app.notice

import android.view.View
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.wolf.common.protocol.Broadcast
import com.zenmelin.wolf.common.util.HSON

class RedPocketRainClickAction(private val rain: Broadcast.RedPocketRain) : Function1<View, Unit> {

    override fun invoke(v: View) {
        ActivityStack.getInstance().topBaseActivity?.let {
            val holder = StateHolder()
            // The room number and game type number reach the link as JSON in hint, with ignorePwd
            // false, while subtitle ROOM picks the target.
            holder.hint = HSON.toJson(mapOf(
                "roomNo" to rain.roomNo,
                "gameType" to rain.gameType.number,
                "ignorePwd" to false
            ))
            holder.subtitle = "ROOM"
            LinkHandler.openLink(it, holder)
        }
    }

}
