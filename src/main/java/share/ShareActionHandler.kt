/*
 * Reacts to app menu items by opening a screen, using share data from the page. Type 0 opens the
 * dynamic publish activity, and type 1 opens the share fragment activity under the invite-friend
 * keys. Any other type, or an item that is not an AppMenu, does nothing.
 */
package share

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.share.ItemFilter
import app.share.MenuItem2
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity

class ShareActionHandler(
    val activity: AppCompatActivity,
    val page: ShareRoomData
) : ItemFilter {
    override fun accept(n: MenuItem2): Boolean {
        if (n is MenuItem2.AppMenu) {
            val type = n.type
            if (type == 0) {
                val intent = Intent(activity, DynamicPublishActivity::class.java)
                // The publish screen receives type 2, with the page's shareImage passed as
                // groupId.
                intent.putExtra("type", 2)
                intent.putExtra("groupId", page.shareImage)
                activity.startActivity(intent)
            } else if (type == 1) {
                // The bundle passes shareImage as groupId, plus shareContent and btnLabel for the
                // invite screen.
                ShareFragmentActivity.start(activity, "KEY_MY_FRIEND", "INVITE_FRIEND",
                    Bundle().apply {
                        putString("groupId", page.shareImage)
                        putString("desc", page.shareContent)
                        putString("btnLabel", page.btnLabel)
                    })
            }
        }
        // Returns false on every path, including after a screen was started.
        return false
    }
}
