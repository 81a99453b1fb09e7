/*
 * Hosts a tabbed ranking screen whose pages come from an ordered map of categories, each pairing a
 * fragment, a resource type and a fallback background drawable. After layout, the presenter
 * reports the server's category list to onRankListLoaded, which trims and reorders the map,
 * installs the pager adapter and tab views, and jumps to the category passed in the intent. Each
 * page change updates currentMenuType, asks the presenter for that resource type's detail at most
 * once, and shows either the cached background URL or the page's drawable. onRankDetailLoaded
 * fills resCache and repaints only when the reply matches the page now shown.
 */
package com.zenmelin.oao.module.rank.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.GameBackgroundView
import app.base2.LifecycleView
import app.base.FragmentListPagerAdapter
import app.rank.view.RankListView
import app.rank.view.RankResultView
import app.rank.SimpleRankResultData
import ranking.RankCategory
import ranking.RankResType
import ranking.RankTab
import ranking.RankingItem
import rank.RankPresenter
import app.server.ServerUrls
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import app.live.auction.ViewActionTask

class RankingListActivity : TitleBarMVPActivity<LifecycleView>(), RankResultView {

    companion object {

        /**
         * Stores the category as a serializable extra under the same key onIntentReceived reads;
         * passing null leaves the screen on whatever page it first shows.
         */
        @JvmStatic
        fun start(context: AppCompatActivity, menuType: RankCategory?) {
            val intent = Intent(context, RankingListActivity::class.java)
            intent.putExtra("startRankMenuType", menuType)
            context.startActivity(intent)
        }

    }

    var tabLayout: DslTabLayout? = null
    private var viewPager: ViewPager? = null
    private var backgroundView: GameBackgroundView? = null

    /**
     * Stays AUTHOR until selectPage runs, so help links and cache lookups use AUTHOR before the
     * list arrives.
     */
    var currentMenuType = RankCategory.AUTHOR
    private var startMenuType: RankCategory? = null
    /**
     * A missing key means that resource type was never requested; a key holding null means it was
     * requested but no URL has come back, or the URL was null.
     */
    val resCache: MutableMap<RankResType, String?> by lazy {
        LinkedHashMap()
    }
    /**
     * Insertion order is the tab and pager order, and selectPage relies on it to map a pager
     * position to a category; categories sharing a fragment class still get separate instances.
     */
    private var pageList = linkedMapOf(
        RankCategory.AUTHOR to RankingItem(
            rankResType = RankResType.AUTHOR,
            title = "",
            rankFragment = RankIndicatorFragment().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_aotang)
        ),
        RankCategory.CHARM to RankingItem(
            rankResType = RankResType.CHARM,
            title = "",
            rankFragment = RankingListFragment.newInstance(RankTab.CHARM),
            drawable = ResourceUtil.getDrawable(R.drawable.bg_meilibang)
        ),
        RankCategory.RICH to RankingItem(
            rankResType = RankResType.RICH,
            title = "",
            rankFragment = RankingListFragment.newInstance(RankTab.RICH),
            drawable = ResourceUtil.getDrawable(R.drawable.bg_meilibang)
        ),
        RankCategory.INTEGRAL to RankingItem(
            rankResType = RankResType.INTEGRAL,
            title = "",
            rankFragment = RankingListFragment.newInstance(RankTab.INTEGRAL),
            drawable = ResourceUtil.getDrawable(R.drawable.bg_meilibang)
        ),
        RankCategory.LOVERS to RankingItem(
            rankResType = RankResType.LOVERS,
            title = "",
            rankFragment = LiveChatRoomRankIndicatorFragment2().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_cpbang)
        ),
        RankCategory.LIVE_CHAT to RankingItem(
            rankResType = RankResType.LIVE_CHAT,
            title = "",
            rankFragment = LiveChatRoomRankIndicatorFragment2().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_ylf)
        ),
        RankCategory.LIVE_CONTRIBUTE to RankingItem(
            rankResType = RankResType.LIVE_CONTRIBUTE,
            title = "",
            rankFragment = RoomContributeRankIndicatorFragment2().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_fjgx)
        ),
        RankCategory.LIVE_FASCINATION to RankingItem(
            rankResType = RankResType.LIVE_FASCINATION,
            title = "",
            rankFragment = RoomContributeRankIndicatorFragment2().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_fjml)
        ),
        RankCategory.VIP_GROWTH to RankingItem(
            rankResType = RankResType.VIP_GROWTH,
            title = "",
            rankFragment = VipRankIndicatorFragment().apply { arguments = Bundle() },
            drawable = ResourceUtil.getDrawable(R.drawable.bg_rank_vip)
        )
    )

    override fun releaseResources() {
        // Listeners are dropped first so a late page change cannot index into the map after it is
        // cleared.
        viewPager?.clearOnPageChangeListeners()
        pageList.clear()
        resCache.clear()
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ranking_list
    }

    override fun createPresenter(): LifecycleView {
        return RankPresenter(this)
    }

    override fun initView() {
        // Does nothing while tabLayout is still null, since the field is only assigned in
        // initData.
        tabLayout?.post(ViewActionTask(this, 22))
    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            // The help page is chosen by the key of the category shown when the button is tapped.
            val url = ServerUrls.buildAgentUrl("rule/rank/help?s=${currentMenuType.key}")
            SimpleWebActivity.Launcher.start(this@RankingListActivity, "", url)
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Runs before the request and cache lookup so both use the newly selected
                // category.
                selectPage(position)
                requestCurrentIfAbsent()
                val playingUrl = resCache[getCurrentResType()]
                // Null covers both a pending request and a reply without a URL, so the page's
                // local drawable is shown until a URL is cached.
                if (playingUrl.isNullOrEmpty()) {
                    backgroundView?.setBackgrounds(pageList[currentMenuType]?.drawable, ColorDrawable(0))
                } else {
                    backgroundView?.loadBackground(playingUrl)
                }
            }

        })
    }

    override fun initData() {
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        backgroundView = findViewById(R.id.backgroundView)

        (getPresenter() as RankListView?)?.hideLoading2()
        // Stays visible until onRankListLoaded dismisses it.
        showLoading()
    }

    override fun onIntentReceived(intent: Intent?, batchId: Bundle?) {
        // The safe cast gives null when the extra is missing or not a RankCategory, which later
        // makes the start-position lookup return -1.
        startMenuType = intent?.getSerializableExtra("startRankMenuType") as? RankCategory
    }

    fun getCurrentResType(): RankResType {
        // Falls back to AUTHOR when currentMenuType is no longer a key, for example after the
        // server list drops it.
        return pageList[currentMenuType]?.rankResType ?: RankResType.AUTHOR
    }

    fun selectPage(position: Int) {
        // The position indexes the map's key order and must be below pageList.size, or the list
        // lookup throws.
        currentMenuType = pageList.keys.map { it }.toMutableList()[position]
    }

    /**
     * Returns true only when a request was sent. The key is set to null straight away so
     * reselecting the page before the reply arrives sends no second request.
     */
    fun requestCurrentIfAbsent(): Boolean {
        if (!resCache.containsKey(getCurrentResType())) {
            (getPresenter() as RankListView?)?.showRankItems(getCurrentResType())
            resCache[getCurrentResType()] = null
            return true
        }
        return false
    }

    override fun onRankListLoaded(success: Boolean, types: List<*>?) {
        dismissLoading()
        // On failure or an empty list the full default map is kept, so every category gets a tab.
        if (success && !types.isNullOrEmpty()) {
            // keep only the categories the server lists, in its order
            pageList = linkedMapOf<RankCategory, RankingItem>().apply {
                types.forEach {
                    // Each server entry is matched by key; unknown keys are skipped, and a
                    // repeated key only overwrites the same item in its first position. For
                    // example, a list naming CHARM's key and then AUTHOR's gives two tabs, CHARM
                    // then AUTHOR.
                    val type = RankCategory.values().firstOrNull { r -> r.key == it }
                    val item = pageList[type]
                    if (item != null && type != null) {
                        put(type, item)
                    }
                }
            }
        }
        // The pager position is read before the adapter is replaced, so the first category is
        // chosen from the old position or 0.
        selectPage(viewPager?.currentItem ?: 0)
        requestCurrentIfAbsent()
        backgroundView?.setBackgrounds(pageList[currentMenuType]?.drawable, ColorDrawable(0))
        // A new adapter is built from the trimmed map on every call, keeping pages aligned with
        // the key order selectPage uses.
        viewPager?.adapter = FragmentListPagerAdapter(supportFragmentManager, pageList.values.map { it.rankFragment })
        tabLayout?.removeAllViews()
        pageList.values.map { it.title }.forEach { title ->
            tabLayout?.addView(AppCompatTextView(this).apply {
                gravity = Gravity.CENTER
                text = title
            })
        }
        // The non-null assertion throws if the layout has no viewPager.
        ViewPager1Delegate.install(viewPager!!, tabLayout)

        // indexOfFirst yields -1 when there is no start category or the server list removed it,
        // and the range check then leaves the first page selected.
        val startPosition = pageList.keys.indexOfFirst { startMenuType == it }
        if (startPosition in 0 until pageList.size) {
            viewPager?.currentItem = startPosition
        }
    }

    override fun onRankTabLoaded(source: String?, success: Boolean, data: List<*>?) {
    }

    override fun onRankLoaded(success: Boolean, simpleRankResultData: SimpleRankResultData?, message: String?) {
    }

    override fun onLovesRankLoaded(success: Boolean, ranking: RankLovesResult?, message: String?) {
    }

    override fun onTalrotoRankLoaded(success: Boolean, ranking: RankTalrotoResult?, message: String?) {
    }

    override fun onEnjoyHisRankLoaded(success: Boolean, ranking: EnjoyHisResult?, message: String?) {
    }

    override fun onDynamicGiftRankLoaded(success: Boolean, ranking: RankDynamicGiftResult?, message: String?) {
    }

    override fun onWeeklyStarRankLoaded(success: Boolean, ranking: WeeklyStarRankResult?, message: String?) {
    }

    override fun onRankDetailLoaded(resType: RankResType, url: String?) {
        // The URL is cached even when null or empty, so the type is never requested again and
        // later selections fall back to the drawable.
        resCache[resType] = url
        // Replies for other pages are only cached here; onPageSelected paints them when the user
        // reaches that page.
        if (resType == getCurrentResType()) {
            if (!url.isNullOrEmpty()) {
                backgroundView?.loadBackground(url)
            }
        }
    }
}
