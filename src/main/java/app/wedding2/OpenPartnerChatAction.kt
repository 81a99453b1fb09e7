/*
 * A click handler that opens the user detail screen for the nest's user2. It passes a ChatOne made
 * from user2's avatar, nickname and id, or null when there is no user2.
 */
package app.wedding2

import android.view.View
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity

internal class OpenPartnerChatAction(
    private val activity: UserXiaoWoActivity,
    private val info: NestInfo) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val user = info.user2
        val chatOne = if (user != null) {
            ChatOne(user.avatar, user.nickname, user.id)
        } else {
            null
        }
        UserDetailActivityV2.Launcher.start(activity, chatOne)
    }
}
