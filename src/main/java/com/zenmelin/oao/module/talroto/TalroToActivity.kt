/*
 * Hosts a four-tab pager of reward, task, coupon store and rank fragments with a MagicIndicator
 * title strip, plus level, score and progress views and buy and add buttons. initView points
 * TalroToCache at the "talroto" shared preferences, restores cached values and asks the presenter
 * for advance info. onAdvanceInfoLoaded records the activity id and requests rewards only when the
 * cached version or issue number is stale. onAdvanceRewardsResult then shows the start dialog,
 * persists id and issue number and posts an EnjoyTimeChangedEvent. Failed loads show a toast and
 * usually close the page.
 */
package com.zenmelin.oao.module.talroto

import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.analytics.UmengAnalytics
import app.base.BaseFragment
import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.enjoy.AdvanceMvpView
import app.enjoy.TalroToCache
import app.enjoy.TalroToMvpView
import app.enjoy.TalroToPresenter
import app.event2.EnjoyTimeChangedEvent
import app.server.ConfigRepository
import app.server.ServerUrls
import app.talroto.TalroToStartDialog
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.EnjoyAdvanceInfo
import com.zenmelin.oao.http.result.EnjoyAdvanceRewards
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.rank.ui.WanRankMainFragment
import com.zenmelin.oao.widget.SimpleProgressBar
import com.zenmelin.oao.widget.indicator.LinePagerIndicatorEx
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.EventBus
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TalroToActivity : TitleBarMVPActivity<LifecycleView>(), AdvanceMvpView {

    var progressBar: SimpleProgressBar? = null
    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    var levelText: TextView? = null
    var scoreText: TextView? = null
    private var addButton: View? = null
    private var buyButton: View? = null
    /**
     * Holds the actId from the last successful info load and stays -1 until then, which the buy
     * button checks.
     */
    var activityId = -1
    var pendingId = -1

    /**
     * Builds one white title view per entry in titles plus a line indicator, and each title's
     * click is debounced by 350 ms and moves viewPager to that title's own index, so title order
     * must match the pager's fragment order.
     */
    class TitleNavigatorAdapter(
        val viewPager: ViewPager?,
        val titles: List<String>
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = if (titles.isEmpty()) 0 else titles.size
        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicatorEx(context).apply {
            setMode(1)
            setLineInsert(dpToPxFloat(4f))
            setColors(-0xbf2d93, -0xbf2d93)
        }

        override fun getTitleView(index: Int, context: Context): IPagerTitleView = ColorTransitionPagerTitleView(context).apply {
            text = titles[index]
            normalColor = Color.WHITE
            selectedColor = Color.WHITE
            textSize = 17f
            setClickDebouncedDelay(350, TabClickHandler(this@TitleNavigatorAdapter, index))
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Only an explicit "false" blocks opening the page
            if (ConfigRepository.isEnjoyEnabled() == false) return
            context.startActivity(Intent(context, TalroToActivity::class.java))
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_talroto

    override fun createPresenter(): LifecycleView = TalroToPresenter(this)

    override fun initData() {
        indicator = findViewById(R.id.head_indicator)
        viewPager = findViewById(R.id.view_pager)
        levelText = findViewById(R.id.levelView)
        scoreText = findViewById(R.id.scoreView)
        progressBar = findViewById(R.id.progressView)
        buyButton = findViewById(R.id.btn_buy)
        addButton = findViewById(R.id.btn_add)
        // With four pages, a limit of 4 keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        viewPager?.offscreenPageLimit = 4
        // This page order fixes the indices used by the titles below and by the add button, which
        // jumps to index 1, the task page.
        viewPager?.adapter = FragmentListPagerAdapter(
            supportFragmentManager,
            listOf(
                TalroToRewardFragment().apply {
                    arguments = Bundle()
                },
                TalroToTaskFragment().apply {
                    arguments = Bundle()
                },
                TalroToCouponStoreFragment().apply {
                    arguments = Bundle()
                },
                WanRankMainFragment().apply {
                    arguments = Bundle()
                }
            )
        )
        indicator?.navigator = CommonNavigator(this).apply {
            isAdjustMode = true
            adapter = TitleNavigatorAdapter(viewPager, listOf("奖励", "任务", "兑换", "排行榜"))
        }
        // Keeps the indicator in sync with the pager
        ViewPagerHelper.bind(indicator, viewPager)
    }

    /**
     * On success it records the activity id and image URLs, then requests rewards only when
     * needed, e.g. cached version 5 with actId 6 triggers a reload, as does issueNum -1 even when
     * the ids match.
     */
    override fun onAdvanceInfoLoaded(success: Boolean, result: EnjoyAdvanceInfo?, message: String?) {
        if (success && result != null) {
            activityId = result.actId
            TalroToCache.cacheKey = result.openImgUrl
            TalroToCache.messages.setValue(result.topImgUrl)
            // Falls back to the persisted "id" when the in-memory value is unset, and a missing
            // key leaves -1, which forces the reward load unless actId is also -1.
            if (TalroToCache.cachedVersion == -1) {
                TalroToCache.cachedVersion = TalroToCache.prefs?.getInt("id", -1) ?: -1
            }
            // Rewards are reloaded when the activity changed or no issue is cached yet
            if (TalroToCache.cachedVersion != result.actId || TalroToCache.issueNum == -1) {
                (getPresenter() as TalroToMvpView?)?.loadAdvanceRewards()
            }
        } else {
            showToast(message)
            // An info failure closes the page except in the local environment or when it is
            // already finishing.
            if (!AppController.get().isLocalEnv() && !(isFinishing)) {
                finish()
            }
        }
    }

    /**
     * Called after loadAdvanceRewards; on success it persists actId under "id" and the issue
     * number under "issueNum", so a later info load for the same actId can skip the reward
     * request.
     */
    override fun onAdvanceRewardsResult(success: Boolean, result: EnjoyAdvanceRewards?, message: String?) {
        if (success && result != null) {
            TalroToStartDialog(this, result).showDialog()
            TalroToCache.cachedVersion = activityId
            TalroToCache.prefs?.edit()?.putInt("id", activityId)?.apply()
            TalroToCache.issueNum = result.issueNum
            TalroToCache.prefs?.edit()?.putInt("issueNum", TalroToCache.issueNum)?.apply()
            // Posted only after the cache and preferences are updated, so subscribers see the new
            // values.
            EventBus.getDefault().post(EnjoyTimeChangedEvent())
        } else {
            // A null or empty message falls back to a fixed text, and unlike the info failure path
            // this always finishes.
            showToast(message.takeUnless { it.isNullOrEmpty() } ?: "数据获取失败！")
            finish()
        }
    }

    override fun initView() {
        // Prefs must be set before loadAdvanceInfo below, since both result callbacks read and
        // write through TalroToCache.prefs.
        TalroToCache.prefs = getSharedPreferences("talroto", Context.MODE_PRIVATE)
        // Keeps an in-memory version if one is set, otherwise reads "id", e.g. -1 in memory and 7
        // stored gives 7.
        TalroToCache.cachedVersion = TalroToCache.cachedVersion.takeUnless { it == -1 } ?: TalroToCache.prefs?.getInt("id", -1) ?: -1
        TalroToCache.issueNum = TalroToCache.issueNum
        // The non-null assertion holds because prefs was assigned just above.
        TalroToCache.levelCached = TalroToCache.prefs!!.getBoolean("upgraded", false)
        // Uses the same pattern for the expiry time, reading "expiredTs" only when the in-memory
        // value is -1.
        TalroToCache.cachedTime = TalroToCache.cachedTime.takeUnless { it == -1L } ?: TalroToCache.prefs?.getLong("expiredTs", -1L) ?: -1L
        TalroToCache.level = TalroToCache.level
        UmengAnalytics.onEvent(this, "enjoy_exposure")
        (getPresenter() as TalroToMvpView?)?.loadAdvanceInfo()
    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            SimpleWebActivity.Launcher.start(this, "畅玩卡说明", ServerUrls.buildAgentUrl("enjoy/info.html"))
        }
        // Jumps with smooth scrolling to page 1, the task fragment.
        addButton?.setClickDebouncedDelay(350) { viewPager?.setCurrentItem(1, true) }
        buyButton?.setClickDebouncedDelay(350) {
            // activityId stays -1 until info loads successfully, so the purchase dialog cannot
            // open before then.
            if (activityId > 0) {
                OpenDialogAction(this@TalroToActivity)()
            }
        }
    }

}
