package app.liveroom.rank

import android.os.Bundle
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.UserRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import app.live.room.LiveRoomManager
import app.rank.SimpleRankResultData
import rank.RankPresenter
import app.rank.ui.RankListFragment
import app.rank.view.RankListView
import ranking.RankPeriod

/**
 * Charm ranking for the current live room. Each instance shows one period, taken from the "type"
 * argument.
 */
class CharmRankListFragment : RankListFragment() {

    companion object {
    }

    override fun setupWidgets() {
    }

    override fun initViews(view: View) {
        super.initViews(view)
    }

    /**
     * WEEK is only a placeholder until initData replaces it with the argument's period.
     */
    private var subType = RankPeriod.WEEK


    override fun initData(bundle: Bundle?) {
        // The cast throws if "type" is missing, so every instance must be created with a
        // RankPeriod under that key.
        subType = arguments?.getSerializable("type") as RankPeriod
    }

    /**
     * Only the base handling runs here. There is no extra header work, unlike the hourly list.
     */
    override fun onRankLoaded(success: Boolean, data: SimpleRankResultData?, type: String?) {
        super.handleRankResult(success, data, type)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_room_rank_list_diaolog
    }

    override fun getPageName(): String {
        return "RoomContributeRankListFragment"
    }

    override fun bindData() {
    }

    /**
     * Each page gets its own presenter bound to this fragment.
     */
    override fun createPresenterImpl(): RankPresenter {
        return RankPresenter(this)
    }

    override fun loadData() {
        (presenter as RankListView?)?.showRankDetail(subType.key, "fascin", LiveRoomManager.getRoomNo())
    }

    override fun createAdapter(): BaseRankListAdapter {
        return UserRankListAdapter("魅力值")
    }

    override fun onTopItemClicked(info: BaseRankInfo) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        UserDetailLauncher.openFromContext(requireContext(), ChatOne(info.avatar, info.nickname, info.id))
    }

    /**
     * Entries that are not RankUserInfo, or a null view, are left unbound.
     */
    override fun bindMyRankView(view: SimpleRankItemView?, info: BaseRankInfo) {
        val myInfo = info as? RankUserInfo
        if (myInfo != null && view != null) {
            view.bindUserInfo(myInfo, "魅力值", null)
        }
    }

    override fun bindTopAvatar(view: RankTopAvatarView, info: BaseRankInfo) {
        val topUserInfo = info as? RankUserInfo
        if (topUserInfo != null) {
            view.bindUserInfo(topUserInfo, "魅力值")
        }
    }
}
