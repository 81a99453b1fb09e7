/*
 * Click handler that opens the user detail screen for the second user of a couple-rank entry,
 * using the adapter's context; if that user or any field is null, nulls are passed on.
 */
package app.rank4

import android.view.View
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.CoupleRankUserAdapter
import com.zenmelin.oao.module.rank.result.RankLovesInfo
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

class RankLoveSecondClick(private val adapter: CoupleRankUserAdapter, private val info: RankLovesInfo)
    : (View) -> Unit {
    override fun invoke(v: View) {
        UserDetailActivityV2.Launcher.start(
            adapter.mContext, ChatOne(
                info.user2?.avatar,
                info.user2?.nickname,
                info.user2?.id
            )
        )
    }
}
