/*
 * Routes taps on the in-app entries of a script share board. Type 0 opens DynamicPublishActivity
 * with type 1 and the scriptId. Type 1 opens the friend list and type 2 the joined group list,
 * both through ShareFragmentActivity with a script bundle, and each is followed by a tracking
 * report. An empty scriptId makes every type do nothing. isGameResult switches the share-from tag
 * and the tracking codes, and third-party items are ignored.
 */
package share

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.share.ItemFilter
import app.share.MenuItem2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity

class ScriptShareClickListener(
    val roomData: ShareRoomData,
    val activity: AppCompatActivity,
    val isGameResult: Boolean
) : ItemFilter {
    /**
     * Returns false for every item, whether or not anything was opened.
     */
    override fun accept(item: MenuItem2): Boolean {
        when (item) {
            is MenuItem2.AppMenu -> {
                when (item.type) {
                    0 -> {
                        if (roomData.scriptId.isNotEmpty()) {
                            val intent = Intent(activity, DynamicPublishActivity::class.java)
                            intent.putExtra("type", 1)
                            intent.putExtra("scriptId", roomData.scriptId)
                            activity.startActivity(intent)
                        }
                    }
                    1 -> {
                        if (roomData.scriptId.isNotEmpty()) {
                            // Example: with isGameResult true this gives GAME_RESULT and tracking
                            // code 21 here, or 20 on the group path; with false it gives
                            // TYPE_SCRIPT and 25 here, or 24 on the group path.
                            val shareFrom = if (isGameResult) "GAME_RESULT" else "TYPE_SCRIPT"
                            // This bundle matches the group path's bundle, so keep the two in
                            // step.
                            val bundle = bundleOf(
                                "scriptId" to roomData.scriptId,
                                "scriptScore" to roomData.scriptScore,
                                "reason" to roomData.reason,
                                "btnLabel" to roomData.btnLabel
                            )
                            ShareFragmentActivity.start(activity, "KEY_MY_FRIEND", shareFrom, bundle)
                            // The report is sent only after start returns, so a throw from start
                            // skips it.
                            TrackingReporter.reportType(if (isGameResult) 21 else 25)
                        }
                    }
                    2 -> {
                        if (roomData.scriptId.isNotEmpty()) {
                            val shareFrom = if (isGameResult) "GAME_RESULT" else "TYPE_SCRIPT"
                            val bundle = bundleOf(
                                "scriptId" to roomData.scriptId,
                                "scriptScore" to roomData.scriptScore,
                                "reason" to roomData.reason,
                                "btnLabel" to roomData.btnLabel
                            )
                            ShareFragmentActivity.start(activity, "JOINED_GROUP_LIST", shareFrom, bundle)
                            TrackingReporter.reportType(if (isGameResult) 20 else 24)
                        }
                    }
                }
            }
            is MenuItem2.ThirdMenu -> {

            }
        }
        return false
    }
}
