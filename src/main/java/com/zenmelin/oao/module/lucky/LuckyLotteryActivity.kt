/*
 * Hosts two lottery wheels, common and senior, each in its own fragment inside its own layout,
 * with only one layout visible at a time. The type requested through the intent is corrected
 * against the config switches, and the tabs re-check those switches before switching wheels. The
 * presenter, which receives this activity as its LuckyRecordView, drives two callbacks:
 * onRecordStart styles the page and both fragments from LuckyLottery.currentData, and
 * onRecordLoaded feeds records to a carousel layer that LuckyCarouselAttacher inserts above the
 * date line. lotteryType is the shared state that picks the probability dialog and the date text.
 */
package com.zenmelin.oao.module.lucky

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model3.GameBgmManager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.manager.LuckyCarouselAttacher
import com.zenmelin.oao.module.lucky.manager.LuckyLottery
import com.zenmelin.oao.module.lucky.view.LuckyTabView
import app.server.ConfigRepository
import lucky.view.LuckyPresenterView
import com.zenmelin.oao.module.lucky.data.LuckyCarouselInfo
import lucky.view.LuckyRecordView
import app.event2.LuckyCarouselEvent
import app.image.transform.GlideApp
import lucky.lottery.CommonLuckyLotteryFragment
import lucky.lottery.LuckyBackgroundTarget
import lucky.lottery.LuckyLotteryBaseFragment
import lucky.lottery.SeniorLuckyLotteryFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.lucky.LuckyDrawPresenter

/**
 * Implements LuckyRecordView so the presenter created in createPresenter can report data back to
 * this screen.
 */
class LuckyLotteryActivity : TitleBarMVPActivity<LuckyPresenterView>(), LuckyRecordView {
    private var topLayout: ConstraintLayout? = null
    private var headImage: ImageView? = null
    private var rootLayout: FrameLayout? = null
    /**
     * Left public, unlike the other views; within this class it is only hidden when there is no
     * data or no background to load.
     */
    var loadingView: View? = null
    private var tabView: LuckyTabView? = null
    private var dateView: TextView? = null
    private var commonLayout: View? = null
    private var seniorLayout: View? = null
    /**
     * Owns the carousel layer and its items list, both released in releaseResources.
     */
    private var carouselManager: LuckyCarouselAttacher? = null
    private var commonFragment: CommonLuckyLotteryFragment? = null
    private var seniorFragment: SeniorLuckyLotteryFragment? = null

    /**
     * The wheel currently shown, starting at Common until the intent or a tab click changes it.
     */
    private var lotteryType: LotteryType = LotteryType.Common

    override fun getLayoutId(): Int {
        return R.layout.activity_lucky_lottery
    }

    override fun onIntentReceived(intent: Intent, savedInstanceState: Bundle?) {
        // A missing extra, or one that is not a LotteryType, falls back to Common.
        lotteryType = intent.getSerializableExtra("type") as? LotteryType ?: LotteryType.Common
    }

    override fun initData() {
        topLayout = findViewById(R.id.topLayout)
        headImage = findViewById(R.id.headView)
        rootLayout = findViewById(R.id.rootView)
        loadingView = findViewById(R.id.loadingView)
        tabView = findViewById(R.id.luckyTabView)
        dateView = findViewById(R.id.luckyDateView)

        // A null switch config counts as off, and the type is swapped once without checking the
        // other wheel's switch, so with both switches off the requested type is simply exchanged.
        if (lotteryType == LotteryType.Common && ConfigRepository.luckySwitch()?.common != true) {
            lotteryType = LotteryType.Senior  // 如果common转盘未开启，转到senior转盘
        } else if (lotteryType == LotteryType.Senior && ConfigRepository.luckySwitch()?.senior != true) {
            lotteryType = LotteryType.Common  // 如果senior转盘未开启，转到common转盘
        }

        commonLayout = findViewById(R.id.common_layout)
        seniorLayout = findViewById(R.id.senior_layout)
        // The selected tab index is set to match the layout made visible, 0 for common and 1 for
        // senior.
        if (lotteryType == LotteryType.Common) {
            commonLayout?.setVisibleIf(true)
            seniorLayout?.setInvisibleIf(true)
            tabView?.setSelectIndex(0)
        } else {
            seniorLayout?.setVisibleIf(true)
            commonLayout?.setInvisibleIf(true)
            tabView?.setSelectIndex(1)
        }

        val commonFragmentManager = supportFragmentManager
        // Both fragments are always created and committed, whichever wheel is shown; their start
        // and end callbacks disable and re-enable the tab actions so wheels cannot be switched
        // while a fragment is running.
        commonFragment = commonFragmentManager.beginTransaction().run {
            val fragment = CommonLuckyLotteryFragment().apply {
                onStartCallback = {
                    tabView?.setActionEnabled(false)
                }
                onEndCallback = {
                    tabView?.setActionEnabled(true)
                }
            }
            // The tag lets the fragment be found later, and replace swaps out whatever already
            // sits in common_layout.
            replace(R.id.common_layout, fragment, "CommonLuckDrawFragment")
            commit()
            fragment
        }

        val seniorFragmentManager = supportFragmentManager
        seniorFragment  = seniorFragmentManager.beginTransaction().run {
            val fragment = SeniorLuckyLotteryFragment().apply {
                onStartCallback = {
                    tabView?.setActionEnabled(false)
                }
                onEndCallback = {
                    tabView?.setActionEnabled(true)
                }
            }
            replace(R.id.senior_layout, fragment, "SeniorLuckDrawFragment")
            commit()
            fragment
        }

        // The attacher hands its view to this lambda, which adds it to topLayout at full width
        // with its bottom pinned to the top of luckyDateView; if topLayout is null the view is not
        // added.
        carouselManager = LuckyCarouselAttacher(this) {
            topLayout?.let { layout ->
                val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = R.id.luckyDateView
                }
                layout.addView(it, params)
            }
        }
    }

    override fun createPresenter(): LuckyPresenterView {
        return LuckyDrawPresenter(carouselView = this)
    }

    override fun initView() {
        // Any running carousel is stopped before a fresh carousel request is made.
        getPresenter()?.onStopCarousel()
        getPresenter()?.luckyCarousel()
    }

    override fun initListener() {
        // 设置标题栏右侧按钮点击事件
        titleBar?.setEndPrimaryViewClickListener {
            // Every attached fragment is checked, but only the one matching lotteryType opens its
            // probability dialog.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is CommonLuckyLotteryFragment && lotteryType == LotteryType.Common) {
                    fragment.showProbabilityDialog()
                }
                if (fragment is SeniorLuckyLotteryFragment && lotteryType == LotteryType.Senior) {
                    fragment.showProbabilityDialog()
                }
            }
        }

        // Returns true after showing a toast when the common wheel is switched off, and false
        // after switching; what the boolean means is decided by LuckyTabView.
        tabView?.setOnLeftClick {
            if (ConfigRepository.luckySwitch()?.common != true) {
                showToast("该转盘未开启")
                return@setOnLeftClick true
            } else {
                commonLayout?.setVisibleIf(true)
                seniorLayout?.setInvisibleIf(true)
                lotteryType = LotteryType.Common
                refreshDateText()
            }
            return@setOnLeftClick false
        }

        // Mirrors the left tab for the senior wheel and its own switch.
        tabView?.setOnRightClick {
            if (ConfigRepository.luckySwitch()?.senior != true) {
                showToast("该转盘未开启")
                return@setOnRightClick true
            } else {
                seniorLayout?.setVisibleIf(true)
                commonLayout?.setInvisibleIf(true)
                lotteryType = LotteryType.Senior
                refreshDateText()
            }
            return@setOnRightClick false
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun onRecordStart() {
        // Without current data the loading view is hidden and nothing is styled.
        val data = LuckyLottery.currentData ?: run {
            loadingView?.setVisibleIf(false)
            return
        }
        val commonData = data.commonData
        commonData.topTitle?.let { url ->
            headImage?.let { target ->
                GlideApp.with(this)
                    .load(url)
                    .placeholder(0)
                    .error(R.drawable.bg_turntable_top)
                    .into(target)
            }
        }
        tabView?.let {
            // Tab labels come from the common and senior data in that order, matching the indexes
            // 0 and 1 used in initData.
            it.texts = listOf(commonData.tab.toString(), data.seniorData.tab.toString())
            it.updateTab()
        }
        // Style resources reach every fragment based on LuckyLotteryBaseFragment, so both wheels
        // are styled even if one is hidden.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is LuckyLotteryBaseFragment) {
                fragment.applyStyleResources(data)
            }
        }
        val root = rootLayout
        val bg = commonData.bg

        // Only here is the loading view hidden directly; when both a background URL and the root
        // exist, the image is loaded into a LuckyBackgroundTarget built from the root and this
        // activity.
        if (bg == null || root == null) {
            loadingView?.setVisibleIf(false)
        } else {
            GlideApp.with(this)
                .load(bg)
                .placeholder(0)
                .error(R.drawable.bg_lucky_lottery)
                .into(LuckyBackgroundTarget(root, this))
        }
    }

    /**
     * Stops background music, empties the carousel items, stops the layer's scrolling and detaches
     * it from whatever parent it was added to.
     */
    override fun releaseResources() {
        super.releaseResources()
        GameBgmManager.stopBgm()
        carouselManager?.let {
            it.items.clear()
            it.layer.stopScroll()
            (it.layer.parent as? ViewGroup)?.removeView(it.layer)
        }
    }

    override fun onRecordLoaded(isLoadMore: Boolean, datas: List<LuckyCarouselInfo>?) {
        val carouselAttacher = carouselManager ?: return
        // Records are applied only when isLoadMore is true, replacing the list outright; a null
        // list becomes empty, and any exception from the layer is printed and ignored.
        if (isLoadMore) {
            carouselAttacher.items.clear()
            carouselAttacher.items = datas?.toMutableList() ?: mutableListOf()
            try {
                carouselAttacher.layer.setLuckyCarouseData(carouselAttacher.items)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the main thread and asks the presenter for carousel data again each time a
     * LuckyCarouselEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLuckyCarouselChangedEvent(event: LuckyCarouselEvent){
        getPresenter()?.luckyCarousel()
    }

    /**
     * Shows the start date of the fragment matching lotteryType; a missing fragment sets null
     * text.
     */
    fun refreshDateText() {
        when (lotteryType) {
            LotteryType.Common -> {
                val commonFragment = commonFragment
                dateView?.text = commonFragment?.formatStartDate()
            }
            LotteryType.Senior -> {
                val seniorFragment = seniorFragment
                dateView?.text = seniorFragment?.formatStartDate()
            }
        }
    }


    companion object {
        /**
         * Passes the type as a Serializable extra under "type", the key read back in
         * onIntentReceived.
         */
        fun start(context: Context, type: LotteryType) {
            val starter = Intent(context, LuckyLotteryActivity::class.java)
            starter.putExtra("type", type)
            context.startActivity(starter)
        }
    }

    /**
     * 转盘类型枚举
     */
    enum class LotteryType {
        Common,   // 普通转盘
        Senior    // 高级转盘
    }
}
