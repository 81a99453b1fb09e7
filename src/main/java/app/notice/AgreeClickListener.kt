/*
 * Handles the invite popup's agree click: dismisses it, reports tracking type 45, then searches
 * for the invited room by game type and room number.
 */
package app.notice

import android.view.View
import app.adapter.RoomNavigator
import com.zenmelin.oao.manager.TrackingReporter

class AgreeClickListener(private val dialog: GameInvitePopup) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        val room = dialog.data.room
        TrackingReporter.reportType(45)
        RoomNavigator.searchRoomSimple(1, room.gameType, room.roomNo, "abcd")
    }
}
