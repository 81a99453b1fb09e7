/*
 * A dialog click callback that joins the given room through RoomNavigator.joinRoomWithDefaults. It
 * passes flag 1 and a fixed non-empty string only when ignorePwd is exactly true; a false or null
 * ignorePwd passes 0 and an empty string.
 */
package app.core

import android.content.DialogInterface
import android.view.View
import app.adapter.RoomNavigator
import com.zenmelin.wolf.common.protocol.Defined

class JumpToRoomClickListener(
    private val ignorePwd: Boolean?,
    private val gameType: Defined.GameType,
    private val roomNo: String) : (DialogInterface, View) -> Unit {
    override fun invoke(dialog: DialogInterface, view: View) {
        if(ignorePwd == true) {
            RoomNavigator.joinRoomWithDefaults(gameType, roomNo, 1, "abcd")
        } else {
            RoomNavigator.joinRoomWithDefaults(gameType, roomNo, 0, "")
        }
    }
}
