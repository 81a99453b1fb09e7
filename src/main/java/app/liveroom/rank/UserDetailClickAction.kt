/*
 * Click callback that opens UserDetailActivityV2 for one ranked user, building a ChatOne from the
 * stored info's avatar, nickname and id. requireContext throws if the fragment is detached when
 * the click arrives.
 */
package app.liveroom.rank

import android.view.View
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.ui.room.LiveRoomGiftRankListFragment
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

internal class UserDetailClickAction(
    private val presenter: LiveRoomGiftRankListFragment,
    private val info: RankUserInfo
) : (View) -> Unit {
    override fun invoke(view: View) {
        UserDetailActivityV2.Launcher.start(presenter.requireContext(), ChatOne(info.avatar, info.nickname, info.id))
    }
}
