/*
 * Shares a finished game's result. It fills ShareRoomData with a fixed title and text, the script
 * id and the star count picked on the result screen. It adds a link carrying the script owner's
 * id, the room number and the script id, then opens the share board and reports a share event with
 * code 2.
 */
package app.story

import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity
import app.server.ServerUrls
import share.ShareHelper
import share.ShareRoomData

class StoryResultShareAction(val activity: ScriptGameResultActivity) : (() -> Unit) {
    override fun invoke() {
        val shareData = ShareRoomData()
        shareData.scriptId = activity.resultArgs?.script?.scriptId.toString()
        shareData.shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
        shareData.shareContent = "你能推理出整个故事吗"
        shareData.scriptScore = activity.storyStarView.selectedCount
        val uid = activity.resultArgs?.script?.owner?.id
        val roomNo = activity.resultArgs?.roomNo
        val scriptId = activity.resultArgs?.script?.scriptId
        val url = ServerUrls.buildAgentUrl(
            "detail?um_from_appkey=UMENG_APPKEY_PLACEHOLDER&uid=$uid&roomNo=$roomNo&scriptId=$scriptId&env=release")
        shareData.shareUrl = url
        ShareHelper.shareWithBoardResult(false, activity, shareData, true)
        TrackingReporter.reportShare(2)
    }
}
