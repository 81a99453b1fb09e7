/*
 * Shows the hourly room ranking inside a live room, together with a rule dialog, a link to earlier
 * rankings and a countdown to the end of the current hour. initViews finds the extra widgets, and
 * setupWidgets gives them 350 ms debounced clicks; because every call uses ?., a widget not yet
 * found is skipped silently. loadData asks the presenter for the "hour" data of the current room.
 * onRankLoaded lets the base class fill the list, then shows last hour's top room and starts a
 * per-second Rx countdown whose disposable is handed to the presenter.
 */
package app.liveroom.rank

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.LiveChatRoomRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import java.util.concurrent.TimeUnit
import app.listener.CallbackRouter
import app.live.room.LiveRoomManager
import app.adapter.RoomNavigator
import app.quiz.MultiDismissClickListener
import app.rank.SimpleRankResultData
import rank.RankPresenter
import app.rank.ui.RankListFragment
import app.rank.view.RankListView
import app.util.AppUtils
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class LiveRoomHourRankFragment : RankListFragment() {

    companion object {

        /**
         * Both the rule icon and the rule text open this dialog. Each of the five rule lines is
         * appended and then left-aligned, and the spanned text becomes the dialog message with a
         * 关闭 button.
         */
        private fun showRuleDialog(fragment: LiveRoomHourRankFragment) {
            val sb = SpanUtils.with(null)
            sb.appendLine("1、根据当前小时房间内产生的魅力值排序，产生魅力值越多的房间排名越靠前。")
            sb.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
            sb.appendLine("2、小时榜每小时结算一次。")
            sb.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
            sb.appendLine("3、结算榜单时，若房间的魅力值一致，则按照先到达的房间优先。")
            sb.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
            sb.appendLine("4、榜单每5分钟更新一次。")
            sb.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
            sb.appendLine("5、礼物券数据不计入此榜单。")
            sb.setHorizontalAlign(Layout.Alignment.ALIGN_NORMAL)
            DialogUtils.createAlertDialog(
                fragment.requireContext(),
                true,
                "小时榜说明",
                sb.create(),
                "",
                "关闭",
                MultiDismissClickListener(9),
                MultiDismissClickListener(10)
            )

        }
    }

    override fun setupWidgets() {
        rankDescIcon?.setClickDebouncedDelay(350L) {
            showRuleDialog(this)
        }
        rankDescView?.setClickDebouncedDelay(350L) {
            showRuleDialog(this)
        }
        // Shows LiveRoomOldRankFragment through the activity's fragment manager with empty
        // arguments, under the tag "voice_old_rank".
        lastView?.setClickDebouncedDelay(350L) {
            val args = Bundle()
            LiveRoomOldRankFragment().also {
                it.arguments = args
            }.show(requireActivity().supportFragmentManager, "voice_old_rank")
        }
    }

    /**
     * These stay null until initViews looks them up in the inflated view.
     */
    private var avatarView: UICircleAvatarView? = null
    private var nameView: TextView? = null
    private var lastView: TextView? = null
    private var rankDescView: TextView? = null
    private var rankDescIcon: ImageView? = null
    private var endTimeView: TextView? = null
    override fun initViews(view: View) {
        super.initViews(view)
        avatarView = view.findViewById(R.id.top_cover_view)
        nameView = view.findViewById(R.id.top_name_view)
        lastView = view.findViewById(R.id.top_last_view)
        rankDescView = view.findViewById(R.id.current_rank_desc)
        rankDescIcon = view.findViewById(R.id.current_rank_desc_icon)
        endTimeView = view.findViewById(R.id.end_time)
    }

    override fun onRankLoaded(success: Boolean, data: SimpleRankResultData?, type: String?) {
        super.handleRankResult(success, data, type)
        // After the base handling, a failed or empty result leaves the top-room view and the
        // countdown unchanged.
        if (!success || data == null) {
            return
        }
        // A null lastTop shows the placeholder name. A room shows its avatar and name, and its
        // avatar click switches rooms only when the host is a LiveMainActivity. Any other type
        // changes nothing.
        when (val bean = data.lastTop) {
            null -> {
                avatarView?.setAvatar("")
                nameView?.text = "虚位以待"
            }
            is RankRoomInfo -> {
                avatarView?.setAvatar(bean.avatar)
                nameView?.text = bean.roomName
                // Each load that returns a room replaces this listener, and a null id is sent as
                // an empty string.
                avatarView?.setClickDebouncedDelay(350L) {
                    if (activity is LiveMainActivity) {
                        RoomNavigator.switchRoom(8, bean.id ?: "", false)
                    }
                }
            }
        }

        // A null endTime becomes 0. The difference from the current time is divided by 1000 into
        // whole seconds.
        val endTime = data.endTime ?: 0L
        val nowTime = AppController.get().systemCurrentTime
        // For example, an end 125,400 ms away gives 125 because the division truncates, and a
        // value of exactly 0 still gets one tick.
        val countdown = ((endTime - nowTime) / 1000).toInt()
        // A missing or past end time starts no countdown, since its end would reload at once.
        if (countdown < 0) return

        // Ticks every second until the rank ends; each tick refreshes endTimeView
        val costDis = Flowable.intervalRange(0, countdown + 1L, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(countdown, this@LiveRoomHourRankFragment))
            .doOnComplete(CallbackRouter(this, 0))
            .subscribe()

        (presenter as RankListView?)?.addDisposable(costDis)
    }

    /**
     * Formats each countdown tick. intervalRange(0, countdown + 1, ...) emits 0 through countdown,
     * so with 125 seconds the first value, 0, shows 02分05秒 and the last, 125, shows 00分00秒.
     */
    private class CountdownConsumer<T : Any>(
        private val totalSeconds: Int,
        private val fragment: LiveRoomHourRankFragment
    ) :
        Consumer<T> {
        override fun accept(i: T) {
            // intervalRange emits Long values, so the Number cast holds here.
            val timeSpent = (i as Number).toLong()
            val remainingTime = (totalSeconds - timeSpent).toInt()
            var min = remainingTime / 60
            // For 3725 seconds, min is 62, hour becomes 1 and min becomes 2, so the text reads
            // 02分05秒.
            val hour = if (min >= 60) {
                val hour = min / 60
                min %= 60
                hour
            } else {
                0
            }
            val second = remainingTime % 60
            val timeStr = String.format("%02d分%02d秒", min, second)
            fragment.endTimeView?.let {
                AppUtils.setTextConcat("距离榜单结束：", timeStr, it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_room_hour_rank_list
    }

    override fun getPageName(): String {
        return "LiveRoomHourRankListFragment"
    }

    override fun bindData() {

    }

    override fun createPresenter(): RankPresenter {
        return RankPresenter(this)
    }

    /**
     * A null presenter skips the request, and the room number is read from LiveRoomManager on each
     * call.
     */
    override fun loadData() {
        (presenter as RankListView?)?.showRankDescription("hour", LiveRoomManager.getRoomNo())
    }

    override fun createAdapter(): BaseRankListAdapter {
        return LiveChatRoomRankListAdapter(false)
    }

    override fun onTopItemClicked(info: BaseRankInfo) {
        // A null id skips the switch, and the cast below throws before switching when the host is
        // not a LiveMainActivity.
        info.id?.let {
            // The host has to be the live room screen
            activity as LiveMainActivity
            RoomNavigator.switchRoom(8, it, false)
        }
    }

    /**
     * Only RankRoomInfo entries with a non-null view are bound, and others leave the row as it is.
     */
    override fun bindMyRankView(view: SimpleRankItemView?, info: BaseRankInfo) {
        (info as? RankRoomInfo)?.let { bean ->
            view?.bindRoomInfo(bean, false)
        }
    }

    override fun bindTopAvatar(view: RankTopAvatarView, info: BaseRankInfo) {
        (info as? RankRoomInfo)?.let { bean ->
            view.bindRoomInfo(bean, false)
        }
    }
}
