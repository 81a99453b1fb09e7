/*
 * Shows a two-column grid of voice party rooms under an image banner, with both lists fetched
 * through ApiClient when bindData runs and the room list fetched again on swipe-to-refresh. Each
 * response arrives on the main thread and replaces the `rooms` or `banners` field. The room click
 * handler and OnBannerClick read those fields by position, so each field must stay in step with
 * what is on screen. Each load call creates a fresh CompositeDisposable and adds its subscription
 * to it, and onDestroy clears whichever one is current.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse
import com.zenmelin.oao.module.game.live.ui.adapter.LantaRenListAdapter
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.wolf.common.protocol.Defined
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import app.adapter.RoomNavigator
import app.base.LazyFragment
import app.net.ApiClient
import app.ui.banner.BannerImageLoader
import java.util.Collections
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Implements OnBannerListener so that loadBanners can register the fragment itself as the banner
 * click handler.
 */
class LantaRenListFragment : LazyFragment(), OnBannerListener {

    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: LantaRenListAdapter? = null
    private var disposable: CompositeDisposable? = null
    /**
     * Assigned only when a non-empty room list arrives, and read by the item click handler through
     * the adapter position.
     */
    private var rooms: List<GetLantaRenListResponse.RoomInfo>? = null
    private var emptyTipView: TextView? = null

    private var banner : Banner? = null
    /**
     * Replaced only by a non-empty server list, and indexed by OnBannerClick with the banner
     * position.
     */
    private var banners : MutableList<BannerResponse.Banner> = mutableListOf()

    override fun setupWidgets() {
        // Pull-to-refresh reloads only the rooms and not the banners.
        swipeRefreshLayout?.setOnRefreshListener(this::loadRooms)
    }

    override fun initViews(view: View) {
        banner = view.findViewById(R.id.head_banner) as Banner?
        banner?.setImageLoader(BannerImageLoader(3))

        emptyTipView = view.findViewById(R.id.textView) as TextView?
        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView?
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        recyclerView?.setHasFixedSize(true)
        // Two columns per row.
        val layoutManage = GridLayoutManager(mContext, 2)
        recyclerView?.layoutManager = layoutManage
        val adapter = LantaRenListAdapter()
        this.adapter = adapter
        recyclerView?.adapter = adapter

        adapter.setOnItemClickListener { ad, _, position ->
            rooms?.let { rooms ->
                val room = rooms[position]
                if (room == null) {
                    return@let
                }
                // Elapsed milliseconds between the room's end time and the current time reported
                // by AppController.
                val serviceTime = AppController.get().getSystemCurrentTime()
                val endTime = room.endTime
                val intrue = serviceTime - endTime
                // Stopped rooms that have a positive end time in the past show a toast and are not
                // joined.
                if (room.onStatus == 0 && endTime > 0 && intrue > 0) { // 直播已结束，提示已结束多久
                    var timeText = ""
                    // The thresholds are one day, one hour and one minute in milliseconds. For
                    // example, 7,500,000 ms passes the hour test and integer division by 3,600,000
                    // gives "2". Gaps of at least a day, or under a minute, leave the text empty.
                    timeText = if (intrue >= 86400000L) {
                        ""
                    } else if (intrue >= 3600000L) {
                        val tmp = intrue / 3600000L
                        "$tmp"
                    } else if (intrue >= 60000L) {
                        val tmp = intrue / 60000L
                        "$tmp"
                    } else {
                        ""
                    }
                    showToast(timeText)
                    return@let
                }

                // 语音房间使用
                if (room.roomType == 8) {
                    MobclickAgent.onEvent(AppController.getContext(), "voice_room_number",
                            Collections.singletonMap("room_id", room.id))
                }
                // The numeric room type is mapped to a GameType, and the room id is passed as the
                // room number.
                RoomNavigator.joinRoomWithDefaults(gameType = Defined.GameType.forNumber(room.roomType), roomNo = room.id)
            }
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun OnBannerClick(position: Int) {
        // Clicks that arrive before any banner data has loaded are ignored.
        if (banners.size == 0) {
            return
        }

        val item = banners[position]
        // When there is no top base activity, the click does nothing.
        val topBActivity = ActivityStack.getInstance().getTopBaseActivity()
        if (topBActivity != null) {
            // Copies the banner's fields into a StateHolder, which LinkHandler uses to decide
            // where to navigate.
            val state = StateHolder()
            state.title = item.id.toString()
            state.label = item.title
            state.subtitle = item.redirect
            state.hint = item.linkUrl
            state.payload = item.imageUrl
            LinkHandler.openLink(topBActivity, state)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_room_list
    }

    override fun getPageName(): String {
        return "LantaRenListFragment"
    }

    override fun lazyLoad() {

    }

    override fun bindData() {
        // Both requests start together and finish independently; whichever completes first stops
        // the refresh spinner.
        loadRooms()
        loadBanners()
    }

    fun loadBanners() {
        // A new container is created for each banner load.
        disposable = CompositeDisposable()
        val disposable = ApiClient.getApiService()
                .banner("android", "voice")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess && result.data != null && result.data!!.banners != null && result.data!!.banners!!.size > 0) {
                        banners = result.data!!.banners!!
                        // Image URLs are collected in the same order as `banners`, so a click
                        // position maps straight back to its item.
                        var newDatas = mutableListOf<String?>()
                        for (item in banners) {
                            newDatas.add(item.imageUrl)
                        }
                        banner?.update(newDatas)
                        banner?.start()

                        banner?.setOnBannerListener(this)
                        banner?.visibility = View.VISIBLE
                    } else {
                        banner?.visibility = View.GONE
                    }
                    swipeRefreshLayout?.isRefreshing = false
                }, {
                    // On a request error the banner keeps its current state, and only the spinner
                    // is stopped.
                    swipeRefreshLayout?.isRefreshing = false
                })
        this.disposable?.add(disposable)
    }

    fun loadRooms() {
        disposable = CompositeDisposable()
        val disposable = ApiClient.getApiService()
                .getLantaRenList(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess && result.data != null && result.data!!.rooms != null && result.data!!.rooms!!.size > 0) {
                        rooms = result.data?.rooms
                        // The adapter gets the same list that the click handler indexes.
                        adapter?.replaceData(rooms!!)
                        emptyTipView?.visibility = View.GONE
                    } else {
                        // An unsuccessful or empty response clears the grid and shows the
                        // empty-state text with an image above it.
                        adapter?.setNewData(null)
                        emptyTipView?.text = "还没有聊天派对\n赶快去创建房间玩耍吧~"
                        emptyTipView?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_fangjian, 0, 0)
                        emptyTipView?.visibility = View.VISIBLE
                    }
                    swipeRefreshLayout?.isRefreshing = false
                }, {
                    // A network error leaves the grid and the empty tip unchanged, and only stops
                    // the spinner.
                    swipeRefreshLayout?.isRefreshing = false
                })
        this.disposable?.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = arguments?.getInt("type")
    }

    override fun onDestroy() {
        // Disposes the subscriptions in the current container so that callbacks no longer touch
        // views after destruction.
        disposable?.clear()
        super.onDestroy()
    }

    companion object {
    }
}
