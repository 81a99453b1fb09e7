/*
 * Builds share data for a script with fixed title, content and reason texts and a detail link
 * carrying the owner id and script id, then passes it to ShareHelper.shareDefault with the
 * fragment's activity.
 */
package app.loadmore

import app.server.ServerUrls
import com.zenmelin.oao.http.result.WantUseList
import com.zenmelin.oao.module.home.question.WantUseListFragment
import share.ShareHelper
import share.ShareRoomData

class WantUseShareAction(private val list: WantUseList, private val fragment: WantUseListFragment) : () -> Unit {
    override fun invoke() {
        val shareData = ShareRoomData().apply {
            shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
            shareContent = "你能推理出整个故事吗"
            shareUrl = ServerUrls.buildAgentUrl("detail?um_from_appkey=YOUR_UMENG_APP_KEY&uid=${list.owner?.id}&roomNo=&scriptId=${list.id}&env=release")
            reason = "这汤看起来有点意思，一起玩吗！"
            scriptId = "${list.id}"
        }
        ShareHelper.shareDefault(fragment.mActivity, shareData, 8)
    }
}
