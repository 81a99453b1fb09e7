/*
 * Opens the report screen for a group once the chat messages to attach are available. It builds
 * the reported party from the group's id, name and avatar, using an empty string when the avatar
 * is absent. It then copies the messages into an ArrayList and starts the report list activity
 * with a chat-list request under the "request" extra.
 */
package app.family.group

import android.content.Intent
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.module.family.GroupSettingsActivity
import com.zenmelin.oao.module.report.IReportListActivity
import com.zenmelin.oao.module.report.ReportRequest
import io.reactivex.rxjava3.functions.Consumer
import app.message.ReportChatMsg
import app.message.ReportListItem
import app.message.ReportUser

class GroupReportStarter(private val activity: GroupSettingsActivity, private val result: FamilyDetailResponse.Result) : Consumer<List<ReportChatMsg>> {
    override fun accept(it: List<ReportChatMsg>) {
        val user = ReportUser(result.id, result.clanName, result.clanAvatar ?: "")
        val messages = ArrayList(it)
        // There are three fixed reason items, with codes 5, 6 and 99, all of type TYPE_CLAN.
        val request = ReportRequest.ChatListRequest(
            listOf(
                ReportListItem(5, "TYPE_CLAN", "色情暴力"),
                ReportListItem(6, "TYPE_CLAN", "政治敏感"),
                ReportListItem(99, "TYPE_CLAN", "其它")
            ), user, messages
        )
        // putExtra accepts the request only as a Parcelable or Serializable, so
        // ReportRequest.ChatListRequest must be one of these for this call to compile.
        activity.startActivity(Intent(activity, IReportListActivity::class.java).putExtra("request", request))
    }
}
