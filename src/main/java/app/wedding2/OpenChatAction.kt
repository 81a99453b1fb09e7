/*
 * A click handler that opens the user detail screen for the nest's user1. It builds a ChatOne from
 * that user's avatar, nickname and id, or passes null when user1 is absent.
 */
package app.wedding2

import android.view.View
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity

internal class OpenChatAction(
    private val activity: UserXiaoWoActivity,
    private val info: NestInfo) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val user = info.user1
        val chatOne = if (user != null) {
            ChatOne(user.avatar, user.nickname, user.id)
        } else {
            null
        }
        UserDetailActivityV2.Launcher.start(activity, chatOne)
    }
}
