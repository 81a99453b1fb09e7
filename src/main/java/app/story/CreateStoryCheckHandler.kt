/*
 * Handles the cached check result before a story is created. It hides the loading indicator, then
 * shows a block message, shows a query-failure message, or continues into the upload flow. The
 * upload screen opens directly only when the create_self_room_tips preference is true, and
 * otherwise a tips dialog is shown first. A non-empty server message is shown in place of the
 * fixed fallback text.
 */
package app.story

import app.game.story2.CreateRoomTipsDialog
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity
import io.reactivex.rxjava3.functions.Consumer

class CreateStoryCheckHandler(private val activity: CreateStoryActivity) : Consumer<Any> {

    override fun accept(value: Any) {
        val result = value as ResultCache.ResultData
        val activity: BaseActivity = activity
        activity.dismissLoading()
        val httpMsg = result.msg
        // The blocked case is checked first, so a result that is ok but has block set never
        // reaches the upload flow.
        if (result.ok && result.block) {
            activity.showToast(if (httpMsg.isNullOrEmpty()) "因涉嫌违规被系统拉黑，无法使用该功能~" else httpMsg)
        } else if (!result.ok) {
            activity.showToast(if (httpMsg.isNullOrEmpty()) "查询失败，请稍候重试！" else httpMsg)
        } else {
            // A missing preference reads as false, so the tips dialog appears until that flag has
            // been stored as true.
            if (ProfileStorageUtil.prefs.getBoolean("create_self_room_tips", false)) {
                UserSelfStoryUploadActivity.Launcher.start(activity, false)
            } else {
                CreateRoomTipsDialog(activity).showDialog()
            }
        }
    }

}
