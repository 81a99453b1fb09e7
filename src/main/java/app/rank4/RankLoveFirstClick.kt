/*
 * Click handler that opens the user detail screen for the first user of a couple-rank entry, using
 * the adapter's context; if that user or any field is null, nulls are passed on.
 */
package app.rank4

import android.view.View
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.CoupleRankUserAdapter
import com.zenmelin.oao.module.rank.result.RankLovesInfo
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

class RankLoveFirstClick(private val adapter: CoupleRankUserAdapter, private val info: RankLovesInfo)
    : (View) -> Unit {
    override fun invoke(v: View) {
        UserDetailActivityV2.Launcher.start(
            adapter.mContext, ChatOne(
                info.user1?.avatar,
                info.user1?.nickname,
                info.user1?.id
            )
        )
    }
}
