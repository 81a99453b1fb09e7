/*
 * Shares a story. It fills ShareRoomData with fixed title, content and reason texts, the story id,
 * and a detail URL built by ServerUrls.buildAgentUrl. It then passes the data to
 * ShareHelper.shareDefault with the fragment's activity.
 */
package app.adapter

import app.server.ServerUrls
import com.zenmelin.oao.http.result.StoryListResponseV2
import share.ShareHelper
import share.ShareRoomData

/**
 * 分享回调
 * 分享剧本信息
 */
class StoryShareAction(
    private val owner: StoryListFragment,
    private val storyResponse: StoryListResponseV2
) : () -> Unit {

    override fun invoke() {
        val shareInfo = ShareRoomData().apply {
            shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
            shareContent = "你能推理出整个故事吗"
            // The uid is the story owner's user id from storyResponse, not the fragment held in
            // this class's own owner field. roomNo is left empty.
            shareUrl = ServerUrls.buildAgentUrl("detail?um_from_appkey=YOUR_UMENG_APPKEY&uid=" + storyResponse.owner.userId + "&roomNo=&scriptId=" + storyResponse.id + "&env=release")
            reason = "这汤看起来有点意思，一起玩吗！"
            scriptId = storyResponse.id
        }
        ShareHelper.shareDefault(owner.mActivity, shareInfo, 8)
    }
}
