/*
 * Shares a script from its detail screen. It builds a link with the current user's id, an empty
 * room number and the response's script id, then hands that link, a fixed title and text to
 * ShareHelper.shareAsync.
 */
package app.story

import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import app.server.ServerUrls
import share.ShareHelper
import share.ShareRoomData

class StoryShareAction(val response: StoryListResponse?, val activity: ScriptDetailActivity) : (() -> Unit) {
    override fun invoke() {
        val shareData = ShareRoomData()
        shareData.shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
        shareData.shareContent = "你能推理出整个故事吗"
        val userId = UserSession.getInstance().userId
        val url = ServerUrls.buildAgentUrl("detail?um_from_appkey=UMENG_APPKEY_PLACEHOLDER&uid=$userId&roomNo=&scriptId=${response?.id}&env=release")
        shareData.shareUrl = url
        ShareHelper.shareAsync(activity, shareData)
    }

}
