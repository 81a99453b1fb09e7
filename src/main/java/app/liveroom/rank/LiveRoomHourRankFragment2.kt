/*
 * Shows the current room's hourly rank list on top of RankListFragment. loadData asks
 * RankPresenter for the "lastHr" rank of the room number from LiveRoomManager. The result returns
 * through onRankLoaded, which passes it to handleRankResult and, on success, posts the rank's time
 * window on EventBus for LiveRoomOldRankFragment's subtitle. Top avatars and the user's own row
 * are bound only when the item is a RankRoomInfo.
 */
package app.liveroom.rank

import app.adapter.RoomNavigator
import app.base.BasePresenter
import app.event2.RefreshRankTimeEvent
import app.live.room.LiveRoomManager
import app.rank.SimpleRankResultData
import rank.RankPresenter
import app.rank.ui.RankListFragment
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.LiveChatRoomRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import org.greenrobot.eventbus.EventBus

/**
 * 房间小时榜
 */
class LiveRoomHourRankFragment2 : RankListFragment() {

    companion object {
        fun newInstance(): LiveRoomHourRankFragment2 {
            return LiveRoomHourRankFragment2()
        }
    }

    override fun setupWidgets() {
    }

    override fun getPageName(): String = "LiveRoomHourRankListFragment"

    override fun bindData() {
    }

    override fun onRankLoaded(success: Boolean, result: SimpleRankResultData?, message: String?) {
        handleRankResult(success, result, message)
        if (success) {
            // A missing result or time becomes 0L, which a subscriber formats as the Date at the
            // epoch start.
            val startTime = result?.startTime ?: 0L
            val endTime = result?.endTime ?: 0L
            // The default bus delivers this event to subscribers such as LiveRoomOldRankFragment,
            // which takes it on the main thread.
            EventBus.getDefault().post(RefreshRankTimeEvent(startTime, endTime))
        }
    }

    /**
     * Each call builds a new presenter bound to this fragment.
     */
    override fun createPresenter(): RankPresenter {
        return RankPresenter(this)
    }

    override fun createPresenterImpl(): RankPresenter {
        return RankPresenter(this)
    }

    /**
     * The nullable cast means no request is made while presenter is null.
     */
    override fun loadData() {
        (presenter as RankPresenter?)?.showRankDescription("lastHr", LiveRoomManager.getRoomNo())
    }

    override fun createAdapter(): BaseRankListAdapter {
        return LiveChatRoomRankListAdapter(false)
    }

    override fun onTopItemClicked(info: BaseRankInfo) {
        // A click does nothing when the item has no id; otherwise the id is passed to
        // RoomNavigator.switchRoom.
        info.id?.let {
            // the host is required to be a LiveMainActivity
            activity as LiveMainActivity
            RoomNavigator.switchRoom(8, it, false)
        }
    }

    override fun bindMyRankView(view: SimpleRankItemView?, info: BaseRankInfo) {
        // Other BaseRankInfo types leave the row view unbound.
        if (info is RankRoomInfo) {
            view?.bindRoomInfo(info, false)
        }
    }

    override fun bindTopAvatar(view: RankTopAvatarView, info: BaseRankInfo) {
        // Only room entries are bound here, so non-room ranks leave the avatar view untouched.
        if (info is RankRoomInfo) {
            view.bindRoomInfo(info, false)
        }
    }
}
