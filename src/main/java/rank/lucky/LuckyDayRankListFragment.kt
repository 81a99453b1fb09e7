/*
 * Shows one user ranking page for the RankPeriod passed as the "type" argument. initData stores
 * the period, loadData hands it to the presenter's showStoreResult, and getRankName turns it into
 * the score label shared by the adapter, the top avatars and the own-rank row.
 */
package rank.lucky

import android.os.Bundle
import app.rank.ui.RankListFragment
import app.rank.view.RankListView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.UserRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import ranking.RankPeriod

class LuckyDayRankListFragment : RankListFragment() {

    private var rankSubType = RankPeriod.DAY

    override fun getLayoutId(): Int {
        return R.layout.fragment_lucky_day_rank_list
    }

    override fun getPageName(): String {
        return "LuckyDayListFragment"
    }

    override fun initData(bundle: Bundle?) {
        // The arguments must hold a RankPeriod under "type"; a missing or differently typed value
        // makes this cast throw.
        rankSubType = arguments?.getSerializable("type") as RankPeriod
    }

    override fun setupWidgets() {
    }

    override fun bindData() {
    }

    /**
     * A null presenter skips the request.
     */
    override fun loadData() {
        (presenter as RankListView?)?.showStoreResult(rankSubType)
    }

    override fun createAdapter(): BaseRankListAdapter {
        return UserRankListAdapter(getRankName())
    }

    override fun onTopItemClicked(information: BaseRankInfo) {
        UserDetailLauncher.openFromAppCompat(mActivity, ChatOne(information.avatar, information.nickname, information.id))
    }

    /**
     * Only RankUserInfo is bound; other subtypes, or a null row view, leave the row unchanged.
     */
    override fun bindMyRankView(rankingItem: SimpleRankItemView?, information: BaseRankInfo) {
        if (information is RankUserInfo) {
            rankingItem?.bindUserInfo(information, getRankName())
        }
    }

    override fun bindTopAvatar(avatar: RankTopAvatarView, information: BaseRankInfo) {
        if (information is RankUserInfo) {
            avatar.bindUserInfo(information, getRankName())
        }
    }

    /**
     * Reads rankSubType at call time, so any call before initData gets the DAY label; periods
     * other than DAY and ONE get an empty label.
     */
    fun getRankName(): String {
        return when (rankSubType) {
            RankPeriod.DAY -> {
                "荣耀值"
            }
            RankPeriod.ONE -> {
                "登顶次数"
            }
            else -> ""
        }
    }

}
