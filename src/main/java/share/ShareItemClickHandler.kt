/*
 * Click filter for the in-app share board: tapping game friends or group chat opens
 * ShareFragmentActivity on the matching list, tagged by game type and carrying the room number,
 * game type, button label and wedding id in a Bundle. Group chat also logs an invite analytics
 * event. Other app menu types and third-party menus do nothing here, and every call returns false.
 */
package share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.share.ItemFilter
import app.share.MenuItem2
import com.zenmelin.oao.AppController
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.umeng.analytics.MobclickAgent
import java.util.Collections

class ShareItemClickHandler(
    val info: ShareRoomData,
    val activity: AppCompatActivity
) : ItemFilter {
    override fun accept(n: MenuItem2): Boolean {
        when (n) {
            is MenuItem2.AppMenu -> {
                // Game type 8 maps to "LIVE_INVITE", 13 to "WEDDING_INVITE", and any other type to
                // an empty label.
                val label = when(info.gameType){
                    8 -> "LIVE_INVITE"
                    13 -> "WEDDING_INVITE"
                    else -> ""
                }
                val roomNo = info.roomNo
                when(n.type) {
                    // Type 2 is group chat: it records app_room_invited with invite_type family
                    // before opening the joined-group list.
                    2 -> {
                        MobclickAgent.onEvent(
                            AppController.getContext(),
                            "app_room_invited",
                            Collections.singletonMap("invite_type", "family")
                        )
                        ShareFragmentActivity.start(
                            activity,
                            "JOINED_GROUP_LIST",
                            label,
                            Bundle().apply {
                                putString("roomNo", roomNo)
                                putInt("gameType", info.gameType)
                                putString("btnLabel", info.btnLabel)
                                putString("weddingId", info.weddingId)
                            })
                    }
                    // Type 1 is game friends; it passes the same extras as the group branch but
                    // logs no analytics event.
                    1 -> {
                        ShareFragmentActivity.start(
                            activity,
                            "KEY_MY_FRIEND",
                            label,
                            Bundle().apply {
                                putString("roomNo", roomNo)
                                putInt("gameType", info.gameType)
                                putString("btnLabel", info.btnLabel)
                                putString("weddingId", info.weddingId)
                            }
                        )
                    }
                }
            }
            is MenuItem2.ThirdMenu -> {}
        }
        return false
    }
}
