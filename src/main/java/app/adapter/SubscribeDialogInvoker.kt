/*
 * Builds share data for the subscribe page, with a fixed title and text. The link is an agent URL
 * whose query carries the app key, the current user id and the "release" environment. The share is
 * started asynchronously from the fragment's activity.
 */
package app.adapter

import app.server.ServerUrls
import share.ShareHelper
import share.ShareRoomData
import com.zenmelin.oao.manager.UserSession

class SubscribeDialogInvoker(private val fragment: MineFragment) : Function0<Any> {
    override fun invoke(): Any {
        val shareData = ShareRoomData()
        shareData.shareTitle = "嘿，年轻人！海龟汤玩过吗？一起组队玩耍吧"
        shareData.shareContent = "想加入海龟汤游戏组织？看这里"

        // 构建拼接后的URL
        val from = "YOUR_UMENG_APPKEY"
        val uid = UserSession.getInstance().getUserId()
        val postNo = "release"

        // String.format inserts the values without URL-encoding, so they appear in the query
        // exactly as given.
        val agentUrl = ServerUrls.buildAgentUrl(String.format("subscribe?um_from_appkey=%s&uid=%s&env=%s", from, uid, postNo))
        shareData.shareUrl = agentUrl

        val activity = fragment.mActivity
        ShareHelper.shareAsync(activity, shareData)
        return Unit
    }
}
