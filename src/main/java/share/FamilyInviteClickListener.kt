/*
 * Handles taps on the in-app invite entries of a share board by opening the invite screen for the
 * chosen audience. Type 2 logs an analytics event and then opens the joined group list, and type 1
 * opens the friend list. Both paths pass the same room bundle built from roomData. Any other type,
 * and any item that is not an AppMenu, does nothing.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.share.ItemFilter
import app.share.MenuItem2
import com.zenmelin.oao.AppController
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.umeng.analytics.MobclickAgent

class FamilyInviteClickListener(val activity: AppCompatActivity, val roomData: ShareRoomData) : ItemFilter {
    /**
     * Returns false whichever branch ran.
     */
    override fun accept(item: MenuItem2): Boolean {
        when (item) {
            is MenuItem2.AppMenu -> {
                when (item.type) {
                    2 -> {
                        // Only the group path reports this event; the friend path sends no
                        // analytics.
                        MobclickAgent.onEvent(AppController.getContext(), "app_room_invited", mapOf("invite_type" to "family"))
                        // numType is fixed at 0 and the bundle is identical to the one on the
                        // friend path below, so change a key in both places.
                        val bundle = bundleOf(
                            "roomNo" to roomData.roomNo,
                            "numType" to 0,
                            "gameType" to roomData.gameType,
                            "oaoTyp" to roomData.oaoType,
                            "btnLabel" to roomData.btnLabel
                        )
                        ShareFragmentActivity.start(activity, "JOINED_GROUP_LIST", "GAME_INVITE", bundle)
                    }
                    1 -> {
                        val bundle = bundleOf(
                            "roomNo" to roomData.roomNo,
                            "numType" to 0,
                            "gameType" to roomData.gameType,
                            "oaoTyp" to roomData.oaoType,
                            "btnLabel" to roomData.btnLabel
                        )
                        ShareFragmentActivity.start(activity, "KEY_MY_FRIEND", "GAME_INVITE", bundle)
                    }
                }
            }
            else -> {}
        }
        return false
    }
}
