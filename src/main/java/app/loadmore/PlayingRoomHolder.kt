/*
 * Shows a horizontal strip of rooms already playing a script inside a host view, and joins a room
 * when a row is tapped. The holder is itself the WantUseRoomListView of a lazily built
 * WantUsePresenter, so results land in onRoomListLoaded, which toggles the container and swaps the
 * adapter data. The owner has to start the fetch and the detach through lazyPresenter.
 */
package app.loadmore

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RoomNavigator
import app.game.story3.ScriptPurchaseHelper
import app.game.story.RoomListPresenter
import app.home.presenter.WantUsePresenter
import app.home.presenter.WantUseRoomListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.WantUseRoom
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.wolf.common.protocol.Defined

class PlayingRoomHolder(view: View) : WantUseRoomListView {

    private val playingAdapter = PlayingRoomAdapter()
    private val layoutView: View?
    val lazyPresenter: Lazy<WantUsePresenter> = lazy { WantUsePresenter(this) }

    init {
        val recyclerView = view.findViewById<RecyclerView>(R.id.playingRecyclerView)
        // Both lookups may return null if the layout lacks these ids, hence the safe calls below.
        layoutView = view.findViewById(R.id.ll)
        recyclerView?.apply {
            adapter = playingAdapter
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Registered through the debouncing helper with 350 ms; the item is looked up again at
        // click time and a null item is ignored.
        playingAdapter.setItemClickDebouncedDelay(350L) { _, _, position ->
            playingAdapter.getItem(position)?.let {
                // roomType goes through Defined.GameType.forNumber before the join by room number,
                // and the tracking report follows the join.
                RoomNavigator.joinRoomWithDefaults(Defined.GameType.forNumber(it.roomType), it.roomNo)
                TrackingReporter.reportType(38)
            }
        }
    }

    override fun onRoomListLoaded(success: Boolean, rooms: ArrayList<*>?) {
        // Only a successful, non-empty result shows the section; failures and empty lists both
        // hide it and clear the adapter so old rooms do not remain.
        if (success && !rooms.isNullOrEmpty()) {
            layoutView?.setVisibleIf(true)
            playingAdapter.setNewData(rooms as ArrayList<WantUseRoom>)
        } else {
            layoutView?.setVisibleIf(false)
            playingAdapter.setNewData(null)
        }
    }

    private class PlayingRoomAdapter : BaseQuickAdapter<WantUseRoom, BaseViewHolder>(R.layout.item_want_use_playing_room) {
        override fun convert(helper: BaseViewHolder, item: WantUseRoom) {
            val statusView = helper.getView<TextView>(R.id.statusView)
            // States 2 and 4 each get their own label and color; every other state falls back to
            // the third style.
            when (item.state) {
                2 -> {
                    helper.itemView.setBackgroundResource(R.drawable.bg_xiangwan_zhunbei)
                    statusView.setTextColor(0xFF57D47B.toInt())
                    statusView.text = "推理中"
                }
                4 -> {
                    helper.itemView.setBackgroundResource(R.drawable.bg_xiangwan_zhunbei)
                    statusView.setTextColor(0xFFA2A2A2.toInt())
                    statusView.text = "已结束"
                }
                else -> {
                    helper.itemView.setBackgroundResource(R.drawable.bg_xiangwan_tuili)
                    statusView.setTextColor(0xFFF8E155.toInt())
                    statusView.text = "准备中"
                }
            }

            val timeView = helper.getView<TextView>(R.id.timeView)
            // Elapsed time shows only for state 2, prefixed with a dot; other states set an empty
            // text so a reused row keeps no old time.
            timeView?.text = if (item.state == 2) {
                "·" + TextIconUtil.formatElapsedMinutes(item.startTime)
            } else ""

            val avatarView = helper.getView<ImageView>(R.id.avatarView)
            GlideImageUtils.loadImage(mContext, item.userBrief.avatar, avatarView)
            helper.setText(R.id.nameView, item.userBrief.displayName)

            val payIconView = helper.getView<ImageView>(R.id.payIconView)
            // The icon is visible only for scType 1, though its image is set in every case.
            payIconView.setVisibleIf(item.oaoScript.scType == 1)
            payIconView.setImageResource(ScriptPurchaseHelper.priceIconRes(item.oaoScript.payed, item.oaoScript.shared, true, item.oaoScript.scType))

            // Only media types 1 and 2 set the mode label and the online/max count, e.g. 3 online
            // of 6 shows 3/6; other types set neither view.
            if (item.mediaType == 1) {
                helper.setText(R.id.roomView, "文字")
                helper.setText(R.id.numView, "${item.onlineNum}/${item.userCountMax}")
            } else if (item.mediaType == 2) {
                helper.setText(R.id.roomView, "语音")
                helper.setText(R.id.numView, "${item.onlineNum}/${item.userCountMax}")
            }
        }
    }
}
