/*
 * Shows one period of live-streaming statistics: yesterday's when the "type" argument is 0, the
 * month's when it is 1. bindData reads the type, initViews looks up the views, and setupWidgets
 * sets the period labels and replays any stored response. showData is called with a
 * LiveDataResponse from outside. If the detail container has not been found yet, it stores the
 * response in pending instead of drawing it. addDetailItems rebuilds the detail rows on every call
 * and picks each row's background by its position.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BaseFragment
import app.model.CountedName
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.data.LiveDataResponse

class LiveDataFragment : BaseFragment() {

    companion object {}

    /**
     * 0 selects yesterday's data and 1 the month's. Any other value leaves the labels and the data
     * views untouched.
     */
    private var listType = 0

    private var roomNoView: TextView? = null

    private var liveTimeLabelView: TextView? = null
    //直播时长
    private var liveTimeView: TextView? = null
    //有效直播时长
    private var availableLiveTimeLabelView: TextView? = null

    private var availableLiveTimeView: TextView? = null

    private var detailView: LinearLayoutCompat? = null
    private var dateView: TextView? = null
    // An answer that comes before the page's views are built waits for them (setupWidgets shows it).
    private var pending: LiveDataResponse? = null

    override fun initViews(view: View) {
        roomNoView = view.findViewById(R.id.roomNoView)
        dateView = view.findViewById(R.id.dateView)
        liveTimeLabelView = view.findViewById(R.id.liveTimeLabelView)
        liveTimeView = view.findViewById(R.id.liveTimeView)
        availableLiveTimeLabelView = view.findViewById(R.id.availableLiveTimeLabelView)
        availableLiveTimeView = view.findViewById(R.id.availableLiveTimeView)
        detailView = view.findViewById(R.id.detailView)
    }

    override fun setupWidgets() {
        // The labels depend on listType. Values other than 0 and 1 keep the text from the layout.
        when(listType) {
            0 -> {  // 昨日数据
                availableLiveTimeLabelView?.text = "昨日有效直播时长"
                liveTimeLabelView?.text = "昨日直播时长"
            }
            1 -> {  // 月数据
                availableLiveTimeLabelView?.text = "月有效直播时长"
                liveTimeLabelView?.text = "月直播时长"
            }
        }
        // This replays a response that showData stored before the views existed.
        pending?.let { showData(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_data
    }

    override fun getPageName(): String {
        return "LiveDataFragment"
    }

    override fun bindData() {
        // If the arguments or the key are missing, the type is 0, which means yesterday's data.
        listType = arguments?.getInt("type") ?: 0
    }

    @SuppressLint("SetTextI18n")
    fun showData(response: LiveDataResponse) {
        // detailView serves as the readiness check. Until initViews has found it, the response
        // waits in pending, and a later call replaces an earlier one.
        if (detailView == null) {
            pending = response
            return
        }
        when(listType) {
            0 -> {  // 昨日数据
                dateView?.text = response.yesterday
                // The block runs only when yesterData is present. Otherwise only the date changes
                // and the other views keep their previous text.
                response.yesterData?.apply {
                    liveTimeView?.text = response.yesterData?.onlineMin.toString()
                    availableLiveTimeView?.text = response.yesterData?.vaildMin.toString()
                    roomNoView?.text = "房间号：${response.yesterData?.roomNo}"
                    // Counts that are missing are shown as 0.
                    addDetailItems(listOf(
                            CountedName("昨日房间进入人次", response.yesterData?.entryTimes?: 0),
                            CountedName("昨日房间送礼人次", response.yesterData?.giftTimes?: 0),
                            CountedName("昨日房间礼物", response.yesterData?.giftDiamond?: 0),
                            CountedName("昨日你的礼物", response.yesterData?.receiveDiamond?: 0)
                    ))
                }
            }
            1 -> {  // 月数据
                // The month view shows the period as firstday~lastday, with the start and end
                // joined by a tilde.
                dateView?.text = "${response.firstday}~${response.lastday}"
                response.monthData?.apply {
                    roomNoView?.text = "房间号：${response.monthData?.roomNo}"
                    liveTimeView?.text = response.monthData?.onlineMin.toString()
                    availableLiveTimeView?.text = response.monthData?.vaildMin.toString()
                    addDetailItems(listOf(
                            CountedName("月房间进入人次", response.monthData?.entryTimes?: 0),
                            CountedName("月房间送礼人次", response.monthData?.giftTimes?: 0),
                            CountedName("月房间礼物", response.monthData?.giftDiamond?: 0),
                            CountedName("你的月入礼物", response.monthData?.receiveDiamond?: 0)
                    ))
                }
            }
        }
    }

    private fun addDetailItems(items: List<CountedName>) {
        // Clearing the container first keeps repeated showData calls from stacking duplicate rows.
        detailView?.removeAllViews()
        for ((index, item) in items.withIndex()) {
            // The row is inflated without a parent, so layout attributes on the row's root view
            // are not applied.
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_detail_live_data, null, false)
            // A single row is rounded on all sides. With four rows, row 0 gets the top-rounded
            // drawable, row 1 the 0xff1f1f1f fill, row 2 the 0xff2d2d2d fill, and row 3 the
            // bottom-rounded drawable.
            if(items.size == 1) {
                view.setBackgroundResource(R.drawable.bg_2d2d2d_radius_13dp)
            } else if(index == 0) {
                view.setBackgroundResource(R.drawable.bg_2d2d2d_rop_radius_13dp)
            } else if(index == items.size -1) {
                view.setBackgroundResource(R.drawable.bg_1f1f1f_bottom_radius_13dp)
            } else if(index%2==0) {
                view.setBackgroundColor(0xff2d2d2d.toInt())
            } else {
                view.setBackgroundColor(0xff1f1f1f.toInt())
            }
            // Because of the ?. calls, a row layout lacking label or text is still added, just
            // without that value.
            view.findViewById<TextView>(R.id.label)?.text = item.name
            view.findViewById<TextView>(R.id.text)?.text = item.count.toString()
            detailView?.addView(view)
        }
    }
}
