/*
 * A click handler that joins the CP_LIVE game room for the nest's id using RoomNavigator's default
 * settings.
 */
package app.wedding2

import android.view.View
import app.adapter.RoomNavigator
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.wolf.common.protocol.Defined

internal class ShowCpLiveAction(private val nestInfo: NestInfo) : Function1<View, Unit> {
    override fun invoke(v: View) {
        RoomNavigator.joinRoomWithDefaults(Defined.GameType.CP_LIVE, nestInfo.id)
    }
}
