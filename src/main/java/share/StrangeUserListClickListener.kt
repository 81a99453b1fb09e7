/*
 * On a click, creates a StrangeUserListLayer from the clicked view, the room's number, gameType,
 * the fixed value 3 and scriptId.
 */
package share

import android.view.View
import app.share.ViewClickListener
import com.zenmelin.oao.util.share.StrangeUserListLayer

class StrangeUserListClickListener(val roomData: ShareRoomData) : ViewClickListener {
    override fun onClick(view: View) {
        // A null roomNo is passed as an empty string.
        StrangeUserListLayer(view, roomData.roomNo ?: "", roomData.gameType, 3, roomData.scriptId)
    }
}
