/*
 * Acts as a function object for menu picks on GroupMemberListActivity and works on the activity's
 * adapter, title bar and group data according to the picked item's id. Id 101 puts every listed
 * member into the mutual state and changes the title bar, id 111 builds a group invite link and
 * shares it, and any other id does nothing.
 */
package com.zenmelin.oao.module.family

import android.view.View
import app.server.ServerUrls
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.AppHelper
import share.ShareHelper
import share.ShareRoomData

class GroupMemberMenuHandler(private val activity: GroupMemberListActivity) : (ListItem, Map<String, Any>) -> Unit {

    override operator fun invoke(item: ListItem, arguments: Map<String, Any>) {
        when (item.id) {
            101 -> {
                // A list of exactly one row only shows the toast and resets the selection.
                if (activity.listAdapter.itemCount == 1) {
                    activity.showToast("当前无可移除的成员~")
                    activity.resetSelection()
                } else {
                    activity.listAdapter.let {
                        val list = it.data
                        // Every item gets mutual set and is redrawn with one notifyDataSetChanged.
                        // Pull refresh is then disabled, and the title bar shows its start view in
                        // place of its end minor view.
                        for (item in list) {
                            item.mutual = true
                        }
                        it.notifyDataSetChanged()
                    }
                    activity.refreshLayout?.setEnableRefresh(false)
                    activity.titleBar?.setEndMinorViewVisibility(View.GONE)
                    activity.titleBar?.setStartViewVisibility(View.VISIBLE)
                }
            }
            111 -> {
                // The selection is reset before the null check, so it is cleared even when sharing
                // stops early.
                activity.resetSelection()
                val currBaba = activity.groupBrief
                if (currBaba == null) {
                    activity.showToast("信息获取异常无法处理请稍候再试！")
                    return
                }
                val sd = ShareRoomData("", "")
                sd.shareTitle = "群邀请"
                val fromUid = UserSession.getInstance().userId
                val gid = activity.familyId
                // Name, avatar and description are URL-encoded for the query string, and a null
                // description is sent as empty. fromUid and the id go into the URL unencoded.
                val gname = AppHelper.urlEncode(currBaba.name)
                val gavatar = AppHelper.urlEncode(currBaba.avatar)
                val gdesc = AppHelper.urlEncode(currBaba.desc ?: "")
                sd.shareUrl = ServerUrls.buildAgentUrl("clan/invite?fromUid=${fromUid}&clanId=${gid}&clanName=${gname}&clanAvatar=${gavatar}&clanDesc=${gdesc}")
                sd.shareImage = activity.familyId ?: ""
                sd.shareContent = "群ID:${gid ?: ""}，快来加入我们吧~"
                sd.btnLabel = "邀请"
                ShareHelper.shareFromTitleBar(activity, sd)
            }
            else -> {
            }
        }
    }
}
