/*
 * Runs the home screen: a header with the signed-in user's avatar, nickname, follow and fan
 * counts, coin balance and shortcut buttons, above a tabbed ViewPager of room-list and question
 * pages. initViews stores view references, setupWidgets wires clicks and registers this fragment
 * as the shared navigator and callback, and bindData asks the presenter for data and subscribes to
 * HomeStateHolder.stateSubject. The presenter answers through callbacks such as onTagsLoaded,
 * onBannerLoaded and onUserInfoResult, which rebuild pages or update the header.
 * tryUpdateMatchLock runs only after onTagsLoaded has set dataLoaded and onPrepareRefresh has set
 * resumed, and onDestroyView undoes the static registrations and listeners.
 */
package app.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.analytics.UmengAnalytics
import app.avatar.applyAvatarFrame
import app.bag.UserBagManager
import app.base.FragmentListPagerAdapter
import app.base.MvpFragment
import app.chat.callback2.HomeView
import app.chat.callback2.ActionView
import app.click2.SimpleCallback
import app.common.RedPointManager
import app.core.AppInitializer
import app.data.ScriptConfigManager
import app.dialog5.SearchRoomDialog
import app.enjoy.TalroToCache
import app.event2.BannerEvent
import app.event2.CoinChangedEvent
import app.event2.DiamondUpdateEvent
import app.event2.NickChangedEvent
import app.event2.UserInfoRefreshEvent
import app.format.toNickNameViewFromUser
import dialog.DialogQueue
import dialog.DialogTask
import app.guide2.GuideStep
import app.home.CacheFreshnessMapper
import app.home.ErrorIgnoreConsumer
import app.home.HomeStateHolder
import app.home.ResultOrFallbackConsumer
import app.home.RetryToastConsumer
import app.home.MatchGuideView
import app.home.MatchLockStateConsumer
import app.home.presenter.HomePresenter
import app.net.ApiClient
import app.image.transform.GlideApp
import app.payment.recharge.FirstChargeBanner
import app.server.ConfigRepository
import app.server.ServerConfigManager
import app.event2.BagRefreshEvent
import app.story.RoomListFragment
import app.util.MessageUtils
import app.util2.LogUtils
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.http.result.EnjoyActivityInfo
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.NoticeManager
import com.zenmelin.oao.manager.StartGameManager
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.config.LuckySwitch
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.home.question.QuestionFragment
import com.zenmelin.oao.module.home.weidget.AdView
import com.zenmelin.oao.module.home.weidget.MatchGameEnterButton
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.module.payment.GamePaymentActivity
import com.zenmelin.oao.module.rank.ui.RankingListActivity
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.talroto.TalroToActivity
import com.zenmelin.oao.util.AppHelper
import app.link.LinkHandler
import com.zenmelin.oao.module.family.GroupListActivity
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Home
import com.zenmelin.wolf.common.protocol.Oao
import com.torreria.uix.UIBadgeView
import com.torreria.uix.UITextView
import com.plugin.anim.render.UIAnimatableView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for HomePresenter and as the target of several callback interfaces, so the
 * presenter, the pager's page-change listener and other screens reach it through these overrides.
 */
class HomeFragment: MvpFragment<ActionView>(), HomeView, SimpleCallback, MatchGuideView, HomeTabNavigator, StringCallback {

    //region 系统调用

    override fun getLayoutId() = R.layout.fragment_home_v5
    override fun isChatPage() = true
    override fun createPresenter() = HomePresenter(this)
    override fun getPageName() = "HomeFragmentV2"
    override fun showLoading(page: String?, top: Boolean) = throw NullPointerException()
    /**
     * Runnable entry point that refreshes the visible page and scrolls it to the top.
     */
    override fun run() = refreshCurrentPage(true)
    override fun setupWidgets() {
        // This static navigator and the lists' shared callback are set to this fragment here and
        // cleared in onDestroyView.
        AudioRoomPresenter.navigator = this
        CallbackHolder.callback = this
        // Pull-to-refresh re-triggers the visible page; refreshCurrentPage finishes the refresh
        // indicator as soon as the page has been asked, not when its data arrives.
        refreshLayout?.setOnRefreshListener { refreshCurrentPage(true) }
        viewPager?.addOnPageChangeListener(pageChangeListener)
        uploadSoupView?.setClickDebouncedDelay(350L) {
            // Opens the upload screen with its type menu hidden and type 0 preselected.
            UserUploadActivity.start(mContext, UserUploadActivity.Request(showTypeMenu = false, defaultType = 0))
        }
        quickEntryView?.setClickDebouncedDelay(350L) {
            // Records an analytics event before dispatching on the selected page.
            UmengAnalytics.onEvent(mContext, "home_quick_enter_click")
            // Resolves the visible page, using index 0 when the pager is null; only room-list
            // pages react. For example, roomType 1 with roomSubType 2 starts a text quick match of
            // the match subtype, and roomType 2 starts an audio quick match.
            val fragment = pagerAdapter?.getItem(viewPager?.currentItem ?: 0)
            when (fragment) {
                is RoomListFragment -> {
                    when (fragment.roomType) {
                        1 -> when (fragment.roomSubType) {
                            1 -> RoomNavigator.quickMatch(Defined.GameType.OAO, Defined.MediaType.MEDIA_TXT)
                            2 -> RoomNavigator.quickMatch(
                                Defined.GameType.OAO,
                                Defined.MediaType.MEDIA_TXT,
                                oaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_MATCH
                            )
                        }

                        2 -> {
                            val conditions = StartGameManager2.cachedConditions.basic
                            // A null basic-conditions object counts as isLocked true, so the audio
                            // quick match starts; otherwise the toast is shown instead.
                            if (conditions?.isLocked ?: true) {
                                RoomNavigator.quickMatch(Defined.GameType.OAO, Defined.MediaType.MEDIA_AUDIO)
                            } else {
                                showToast("无法进入，请先满足参与语音模式条件~")
                            }
                        }
                    }
                }
            }
        }
        createRoomView?.setClickDebouncedDelay(350L) {
            // createMode is set by updateEntryButtons: 1 for voice and plain text pages, 2 for the
            // match page. Any other value makes this click do nothing.
            if (createMode == 1) {
                UmengAnalytics.onEvent(mContext, "home_create_room_click")
                StartGameManager2.showStartGameView(requireActivity(), "HomeFragment", null)
            } else if (createMode == 2) {
                CreateStoryActivity.start(mActivity, false, 1, false, Oao.OaoSubType.OAO_SUB_TYPE_MATCH)
            }
        }
        matchEnterButton?.setClickDebouncedDelay(350L) {
            val callback = ShowDialogAction(this@HomeFragment)
            // No request is made while HomeStateHolder.isMatchRequesting is true. The flag is
            // cleared when the request completes or is disposed. Results go through
            // ResultOrFallbackConsumer to ShowDialogAction, and errors go to RetryToastConsumer.
            val disposable = if (HomeStateHolder.isMatchRequesting) {
                null
            } else {
                ApiClient.getUserApi().getMatchLockTip()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose { HomeStateHolder.isMatchRequesting = false }
                    .doOnComplete { HomeStateHolder.isMatchRequesting = false }
                    .subscribe(ResultOrFallbackConsumer(callback), RetryToastConsumer)
            }
            // The subscription is handed to the presenter's addDisposable so its lifetime follows
            // the presenter's disposables.
            if (disposable != null) {
                presenter?.addDisposable(disposable)
            }
        }
        avatarView?.setClickDebouncedDelay(350L) {
            // Builds a ChatOne from the session user and opens that user's own detail page in
            // editable mode.
            val user = UserSession.getInstance().user
            val context = requireContext()
            val chatOne = ChatOne(user.avatar, user.nickname, user.id)
            val intent = Intent(context, UserDetailActivityV2::class.java)
            intent.putExtra("chatOne", chatOne)
            intent.putExtra("editable", true)
            context.startActivity(intent)
        }
        searchRoomView?.setClickDebouncedDelay(350L) {
            // Room-list pages open a room-number search dialog whose submission joins through
            // RoomJoinFunction. Question pages open the soup search screen with the common
            // subtype. Any other page ignores the tap.
            val fragment = pagerAdapter?.getItem(viewPager?.currentItem ?: 0)
            when (fragment) {
                is RoomListFragment -> {
                    SearchRoomDialog(mActivity).apply {
                        showDialog()
                        onRoomSubmit = { type, roomNo -> RoomJoinFunction.INSTANCE(type, roomNo) }
                    }
                }

                is QuestionFragment -> {
                    SoupSearchActivity.start(requireActivity(), null, null, Oao.OaoSubType.OAO_SUB_TYPE_COMMON, false, false)
                }
            }
        }
        view?.findViewById<View>(R.id.ranking)?.setClickDebouncedDelay(350L) {
            RankingListActivity.start(mActivity, null)
        }
        bannerNoticeView?.setClickDebouncedDelay(350L) {
            (mActivity as? HomeActivity)?.showNotice(true)
            bannerNoticeView?.badgeHelper?.setVisible(false)
        }
        talrotoView?.setClickDebouncedDelay(350L) {
            TalroToActivity.start(mActivity)
        }
        view?.findViewById<View>(R.id.family)?.setClickDebouncedDelay(350L) {
            mActivity.startActivity(Intent(mActivity, GroupListActivity::class.java))
        }
        view?.findViewById<UIBadgeView>(R.id.banner_store)?.apply {
            setClickDebouncedDelay(350L) {
                StoreActivity.start(requireContext(), null)
            }
        }
        amountView?.setClickDebouncedDelay(350L) {
            GamePaymentActivity.start(mContext)
        }
        luckyLotteryView?.setClickDebouncedDelay(350L) {
            LuckyLotteryActivity.start(requireContext(), LuckyLotteryActivity.LotteryType.Common)
        }
        // The listener is added only when absent, so repeated setupWidgets calls keep one
        // registration. Because onLanlavoStateChange is one stored lambda instance, the contains
        // and remove calls in onDestroyView match the same object.
        val lanlavoListeners = LanlavoManager.stateListeners
        if (!lanlavoListeners.contains(onLanlavoStateChange)) {
            lanlavoListeners.add(onLanlavoStateChange)
        }
        adView?.deepLinkClickAction = { link ->
            if (link != null) {
                LinkHandler.openLink(requireActivity(), link)
            }
        }
    }
    /**
     * Kept as a property rather than an inline lambda so that the same instance can be removed
     * later.
     */
    private val onLanlavoStateChange = { _: Boolean ->
        updateLuckyVisibility()
    }

    /**
     * On a page change, reports tracking type 63 for voice pages and 64 for question pages, then
     * sends a tab key through the static navigator, which is this fragment while its view exists.
     * For example, selecting the plain text page sends "text", so onFailure finds that page,
     * refreshes it with scroll-to-top, and updateEntryButtons(true) sets createMode to 1.
     */
    val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val fragment = pagerAdapter?.getItem(position)
            when (fragment) {
                is RoomListFragment -> {
                    when (fragment.roomType) {
                        2 -> {
                            TrackingReporter.reportType(63)
                            // "audio" and "scriptList" fall into onFailure's default branch, which
                            // only refreshes the page without scrolling.
                            AudioRoomPresenter.navigator?.onFailure("audio")
                        }

                        1 -> {
                            if (fragment.roomSubType == 2) {
                                AudioRoomPresenter.navigator?.onFailure("match")
                            } else {
                                AudioRoomPresenter.navigator?.onFailure("text")
                            }
                        }
                    }
                    // Room pages show the room entry buttons, and question pages hide them and
                    // show the upload button.
                    updateEntryButtons(true)
                }

                is QuestionFragment -> {
                    AudioRoomPresenter.navigator?.onFailure("scriptList")
                    TrackingReporter.reportType(64)
                    updateEntryButtons(false)
                }
            }
        }
    }

    // 幸运抽奖入口：后台开关 common/senior 其一开启且未开启 lanlavo 模式时显示
    private fun updateLuckyVisibility() {
        luckyLotteryView?.let {
            // Example: common off, senior on and lanlavo disabled gives open = true. Enabling
            // lanlavo alone flips it to false and hides the view.
            val relatedConfig = ConfigRepository.relatedConfig
            // Shown when the common or senior switch is on and lanlavo mode is off.
            val open = (relatedConfig.luckySwitch.common || relatedConfig.luckySwitch.senior) && !LanlavoManager.isLanlavoEnabled()
            it.setVisibleIf(open)
        }
    }

    fun isRoomFragmentSelected(): Boolean {
        // Falls back to index 0 when the pager is null. If the adapter is null, getItem is never
        // called and the result is false.
        val fragment = pagerAdapter?.getItem(viewPager?.currentItem ?: 0)
        return fragment is RoomListFragment
    }

    /**
     * Re-enables load-more first, then returns early when the pager, adapter or current page is
     * missing. Room lists only scroll to the top when showLoading is set, while question pages are
     * always force-refreshed, with scrollToTop following showLoading.
     */
    private fun refreshCurrentPage(showLoading: Boolean) {
        refreshLayout?.setEnableLoadMore(true)
        val pager = viewPager ?: return
        val adapter = pagerAdapter ?: return
        val fragment = adapter.getItem(pager.currentItem) ?: return
        when (fragment) {
            is RoomListFragment -> {
                (if (showLoading) fragment else null)?.scrollToTop()
            }
            is QuestionFragment -> {
                fragment.refreshCurrentFragment(force = true, scrollToTop = showLoading)
            }
        }
        refreshLayout?.finishRefresh()
    }
    /**
     * Reset to false in bindData and set to true at the end of onTagsLoaded. Together with
     * resumed, it gates tryUpdateMatchLock.
     */
    var dataLoaded = false
    /**
     * Clamps a requested page index. With 3 pages, value 1 selects page 1, value 5 selects page 2,
     * and a negative value leaves the pager unchanged.
     */
    override fun onValue(value: Int) {
        pagerAdapter?.run {
            val count = count
            if (value in 0 until count) {
                viewPager?.run {
                    currentItem = value
                }
            } else if (value >= count) {
                viewPager?.run {
                    currentItem = count - 1
                }
            }
        }
    }

    override fun onFailure(value: String) {
        val pager = viewPager ?: return
        val adapter = pagerAdapter ?: return
        // Only "match", "voice" and "text" select a page. Any other key refreshes the current page
        // without scrolling and stops here.
        when (value) {
            "match", "voice", "text" -> {}
            else -> {
                refreshCurrentPage(false)
                return
            }
        }
        val count = adapter.count
        // Scans every page for the room type and subtype that the key names: voice is 2/1, text is
        // 1/1 and match is 1/2. If several match, the last one wins. If none match, the selection
        // stays and the page is still refreshed with scrolling below.
        for (i in 0 until count) {
            val fragment = adapter.getItem(i)
            val listFragment = (fragment as? RoomListFragment)
            when {
                value == "voice" && listFragment != null && listFragment.roomType == 2 && listFragment.roomSubType == 1 -> {
                    pager.currentItem = i
                }

                value == "text" && listFragment != null && listFragment.roomType == 1 && listFragment.roomSubType == 1 -> {
                    pager.currentItem = i
                }

                value == "match" && listFragment != null && listFragment.roomType == 1 && listFragment.roomSubType == 2 -> {
                    pager.currentItem = i
                }
            }
        }
        refreshCurrentPage(true)
    }

    override fun onSuccess(tab: String) {
        // Only re-enables load-more on the refresh layout.
        refreshLayout?.setEnableLoadMore(true)
    }

    override fun initViews(view: View) {
        // Every view reference is looked up once here and kept in a nullable field, so a layout
        // without one of these ids leaves that field null.
        createRoomView = view.findViewById(R.id.create_room)
        matchEnterButton = view.findViewById(R.id.createIntegralRoomView)
        quickEntryView = view.findViewById(R.id.quickEntryView)
        avatarView = view.findViewById(R.id.avatar)
        nickNameView = view.findViewById(R.id.nick_name)
        followView = view.findViewById(R.id.follow)
        fansView = view.findViewById(R.id.fans)
        searchRoomView = view.findViewById(R.id.search_room)
        bannerNoticeView = view.findViewById(R.id.banner_notice)
        amountView = view.findViewById(R.id.amountView)
        viewPager = view.findViewById(R.id.viewPager)
        tabLayout = view.findViewById(R.id.tabLayout)
        firstChargeView = view.findViewById(R.id.iv_first_charge)
        luckyLotteryView = view.findViewById(R.id.lucky_lottery_view)
        talrotoView = view.findViewById(R.id.talroto)
        talrotoSpaceView = view.findViewById(R.id.talrotoSpace)
        searchRoomText = view.findViewById(R.id.search_room_tv)
        uploadSoupView = view.findViewById(R.id.upload_soup)
        adView = view.findViewById(R.id.adView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        homeMenuView = view.findViewById(R.id.home_menu)

        // Also re-evaluated when the lucky switch loads and when lanlavo state changes.
        updateLuckyVisibility()

        // Tracks the red point under the key "root.home.enjoy". onActivityInfo updates this key,
        // and onDestroyView removes its listeners.
        RedPointManager.addListener("root.home.enjoy") { _, _, hasRedPoint ->
            talrotoView?.badgeHelper?.setVisible(hasRedPoint)
        }
    }

    override fun bindData() {
        val user = UserSession.getInstance().user
        // Draws the header from the cached session user first. onUserInfoResult later replaces it
        // with server data.
        avatarView?.applyAvatarFrame(user.avatar, user.headWear)
        nickNameView?.setNick(user.toNickNameViewFromUser())

        presenter?.onDismiss()
        presenter?.onCancel()
        presenter?.onReset()
        presenter?.onClear()
        presenter?.onRetry()
        // Cleared before the tabs arrive, so tryUpdateMatchLock stays idle until onTagsLoaded runs
        // again for this view.
        dataLoaded = false

        presenter?.onShowDialog()
        val stateSubject = HomeStateHolder.stateSubject
        // Each stream maps one field of the shared home state and applies distinctUntilChanged, so
        // its action runs only when that field changes. For example, inVideo switching from false
        // to true hides the pager once.
        val inVideoDisposable = stateSubject.map { it.inVideo }.distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { viewPager?.setVisibleIf(!it) }
        presenter?.addDisposable(inVideoDisposable)

        val audioClosedDisposable = stateSubject.map { it.audioClosed }.distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter?.onShowDialog() }
        presenter?.addDisposable(audioClosedDisposable)

        val matchLockedDisposable = stateSubject.map { it.matchLockState }.distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(MatchGameStyleConsumer(this))
        presenter?.addDisposable(matchLockedDisposable)

        firstChargeView?.run {
            // The first-charge helper is created only when the first-charge view exists, and
            // onDestroyView releases it.
            firstChargeHelper = FirstChargeBanner(this, requireActivity())
        }
    }

    /**
     * A null banner cancels the countdown, clears the image and hides the ad. A non-null banner is
     * stored along with its end time. The child views are created only on the first banner: an
     * animatable image that fills the frame, and a 14dp white 8sp text strip at the bottom for the
     * countdown. The ad becomes visible only once the server time reaches startTs; for example,
     * startTs 1000 with server time 900 stays GONE until onPrepareRefresh sees a later time.
     */
    override fun onBannerLoaded(banner: BannerResponse.Ad?) {
        adView?.apply {
            val serverTime = AppInitializer.appController.systemCurrentTime
            var newVisibility = View.GONE
            if (banner == null) {
                countDownTimer?.cancel()
                bannerView?.setSource(null)
                ad = null
                visibility = View.GONE
            } else {
                ad = banner
                countdownEnd = banner.endTs
                if (bannerView == null) {
                    val animatableView = UIAnimatableView(context)
                    bannerView = animatableView
                    addView(animatableView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    val textView = UITextView(context)
                    textView.applyCustomTypeface()
                    textView.gravity = Gravity.CENTER
                    textView.setTextColor(Color.WHITE)
                    textView.textSize = 8f
                    countdownView = textView
                    addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(14)).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    })
                }
                if (serverTime >= banner.startTs) {
                    bindCountdown(serverTime)
                    newVisibility = View.VISIBLE
                }
                visibility = newVisibility
            }
        }
    }

    //endregion

    // region 刷新 & 滚动

    var homeMenuView: View? = null
    private var firstChargeHelper: FirstChargeBanner? = null
    private var refreshLayout: SmartRefreshLayout? = null
    var adView: AdView? = null
    /**
     * Uptime in ms recorded in onPause and reset to 0 after each onPrepareRefresh, so the
     * three-minute window is measured from the latest pause.
     */
    private var lastPauseTime = 0L
    /**
     * Set in onPrepareRefresh and read as the second gate of tryUpdateMatchLock.
     */
    private var resumed = false
    override fun onPrepareRefresh() {
        // 刚从游戏页面退出时不刷新游戏列表
        val activityStack = ActivityStack.getInstance()
        val flagTab = activityStack.flagTabActivity
        // The flag is consumed on every call, so only the first return after a game screen can
        // skip the refresh.
        activityStack.flagTabActivity = false
        // Example: paused at uptime 100000 ms and resumed at 200000 ms gives a difference of
        // 100000, which is at most 180000, so the list refresh is skipped. With lastPauseTime at
        // 0, the difference is the whole uptime.
        if (flagTab && SystemClock.uptimeMillis() - lastPauseTime <= 3L * 60L * 1000L) {
            LogUtils.debugFormat("HomeFragment", "之前有游戏页面的退出，所以忽略游戏列表刷新")
        } else {
            if (isRoomFragmentSelected()) {
                // Only room-list pages are refreshed here. Question pages keep their content.
                refreshCurrentPage(true)
            }
            LogUtils.debugFormat("HomeFragment", "刷新游戏列表")
        }
        lastPauseTime = 0L

        adView?.apply {
            val serverTime = AppInitializer.appController.systemCurrentTime
            val currentAd = ad
            if (currentAd != null) {
                val newVisibility = if (currentAd.startTs <= serverTime) View.VISIBLE else View.GONE
                // This check only turns a hidden ad visible once its start time has passed,
                // binding the countdown first. It never hides a visible ad.
                if (visibility == View.GONE && newVisibility == View.VISIBLE) {
                    bindCountdown(serverTime)
                    visibility = newVisibility
                }
            }
        }

        presenter?.onTextChanged(UserSession.getInstance().userId)
        presenter?.addDisposable(ScriptConfigManager.loadScriptConfig())

        firstChargeHelper?.let {
            // Refetches the first-charge offer at most once per 10 minutes of uptime and only
            // while it is unclaimed. userTriggered is cleared so the fetch counts as automatic;
            // for example, lastFetchTime 0 triggers once uptime passes 600000 ms.
            if (!it.hasClaimed && SystemClock.uptimeMillis() - it.lastFetchTime > 10 * 60 * 1000) {
                it.userTriggered = false
                it.fetchFirstCharge()
            }
        }

        presenter?.onEmpty()
        // Marked resumed before the call, but tryUpdateMatchLock still waits for dataLoaded.
        resumed = true
        tryUpdateMatchLock()

    }

    /**
     * When activated while a room-list page is showing inside a HomeActivity, queues a priority-1
     * guide step that points at the match entry button and opens the mode selector when followed.
     * An existing priority-1 task in DialogQueue, or a missing homeContent root, stops it, so
     * repeated activations do not stack guides.
     */
    override fun onFlagChanged(active: Boolean) {
        if (active) {
            val current = viewPager?.currentItem ?: 0
            if ((pagerAdapter?.count ?: 0) > current) {
                val fragment = pagerAdapter?.getItem(current)
                val activity = mActivity
                if (activity is HomeActivity && fragment is RoomListFragment) {
                    val hasActiveGuide = DialogQueue.queue.any { it.priority == 1 }
                    if (hasActiveGuide) {
                        return
                    }
                    val root = activity.findViewById<ViewGroup>(R.id.homeContent)
                    if (root == null) {
                        return
                    }
                    val targetView = matchEnterButton
                    val builder = DialogTask.DialogTaskBuilder()
                    builder.priority = 1
                    builder.view = GuideStep(root, targetView) {
                        StartGameManager.showModeSelector(requireActivity(), IconItemDataProvider(this))
                    }
                    builder.uiType = 1
                    DialogQueue.enqueue(builder.build(), false)
                }
            }
        }
    }

    override fun onPause() {
        // Recorded before super.onPause so that onPrepareRefresh can measure the time since
        // leaving.
        lastPauseTime = SystemClock.uptimeMillis()
        super.onPause()
    }

    @SuppressLint("SetTextI18n")
    override fun onUserInfoResult(response: Result<UserResponse.DetailResponse>?, openUserDetail: Boolean) {
        // A null response is ignored. Opening the user detail page applies to any user, but the
        // header below is updated only when the response is for the signed-in user.
        response ?: return
        if (openUserDetail) {
            UserDetailLauncher.openFromAppCompat(mActivity, response.data.user.run {
                ChatOne(avatar, nickname, id)
            })
        }
        if (UserSession.getInstance().userId == response.data.user.id) {
            nickNameView?.setNick(response.data.user.toNickNameViewFromUser())
            updateCoinText()
            // Counts go through formatCompactNumber after widening to Long.
            followView?.text = "关注:${AppHelper.formatCompactNumber(response.data.followingCount.toLong())}"
            fansView?.text = "粉丝:${AppHelper.formatCompactNumber(response.data.followerCount.toLong())}"
            // A failure while storing the user is printed and ignored. The avatar below is then
            // drawn from whatever user the session holds.
            try {
                UserSession.getInstance().user = response.data.user
            } catch (e: Exception) {
                e.printStackTrace()
            }
            UserSession.getInstance().user?.run {
                avatarView?.applyAvatarFrame(avatar, headWear)
            }
            val eventBus = EventBus.getDefault()
            // Posts only when some subscriber is registered for the event.
            if (eventBus.hasSubscriberForEvent(UserInfoRefreshEvent::class.java)) {
                eventBus.post(UserInfoRefreshEvent())
            }
        }
    }

    override fun onActivityInfo(result: Result<EnjoyActivityInfo>?) {
        if (result != null && result.isSuccess && result.data != null) {
            val context = requireContext()
            // The last seen activity id is read from the "talroto" preferences, using -1 when
            // absent. For example, stored 5 against a new actId 6 clears TalroToCache and turns
            // the red point on. An unchanged id still turns it on when rewardAvail is true.
            val talrotoPrefs = context.getSharedPreferences("talroto", 0)
            val oldId = talrotoPrefs.getInt("id", -1)
            val newId = result.data.actId
            val changed = oldId != newId
            val showTag = result.data.rewardAvail
            if (changed) {
                TalroToCache.clearCache()
            }
            val enjoyVisible = changed || showTag
            RedPointManager.updateRedPoint("root.home.enjoy", justRed = enjoyVisible)
        }
    }

    // endregion

    // region 玩法选择栏 & 游戏列表

    private var avatarView: UICircleAvatarView? = null

    private var nickNameView: NickNameView? = null
    private var followView: TextView? = null
    private var fansView: TextView? = null
    @JvmField var viewPager: ViewPager? = null
    private var tabLayout: DslTabLayout? = null
    /**
     * Tabs of the current pager. onTagsLoaded skips rebuilding when the new list equals this, and
     * onDestroyView clears it so the next view rebuilds.
     */
    private var lastTabs: List<String>? = null
    /**
     * Replaced whenever the tabs are rebuilt and cleared in onDestroyView. Every page lookup in
     * this class goes through it.
     */
    @JvmField var pagerAdapter: FragmentListPagerAdapter? = null

    private fun tryUpdateMatchLock() {
        // Runs only after both onPrepareRefresh (resumed) and onTagsLoaded (dataLoaded), whichever
        // comes last.
        if (!resumed || !dataLoaded) return

        // 检查段位赛入口开关
        presenter?.let {
            // A one-item stream is mapped by CacheFreshnessMapper, and the result is written into
            // HomeStateHolder by MatchLockStateConsumer. Errors are passed to ErrorIgnoreConsumer.
            val temp = Observable.just(1)
                .flatMap(CacheFreshnessMapper)
                .subscribe(MatchLockStateConsumer(HomeStateHolder), ErrorIgnoreConsumer)
            it.addDisposable(temp)
        }
        // isHomeBarLoaded is true only when the tabs include "积分赛". Without that tab,
        // presenter.onInit is called.
        if (!HomeStateHolder.isHomeBarLoaded) {
            presenter?.onInit()
        }
    }

    override fun onTagsLoaded(tags: List<String>?) {
        // A null or empty list falls back to ConfigRepository.defaultTabs. The copy is mutable so
        // that the voice tab can be removed.
        val source = if (tags == null || tags.isEmpty()) ConfigRepository.defaultTabs else tags
        val tabs = source.toMutableList()
        tabs.removeAll(VoiceEnabledPredicate)
        // The three HomeStateHolder flags are updated from the filtered tabs even when the pager
        // is not rebuilt.
        val homeBarLoaded = tabs.contains("积分赛")
        HomeStateHolder.isHomeBarLoaded = homeBarLoaded
        val homeBarVisible = tabs.contains("文字")
        HomeStateHolder.isHomeBarVisible = homeBarVisible
        val audioVisible = tabs.contains("语音")
        HomeStateHolder.isNewUserShown = audioVisible
        // An identical tab list returns here, before dataLoaded is set, so tryUpdateMatchLock is
        // not reached on this path.
        if (lastTabs == tabs) {
            return
        }
        // When the pager is null, attach defaults to true.
        val attach = viewPager?.let { MessageUtils.removePagerFragments(it, childFragmentManager) } ?: true
        if (attach) {
            lastTabs = tabs
            tabLayout?.apply {
                removeAllViews()
            }
            // One plain TextView per tab. ViewPager1Delegate then links the tab layout to the
            // pager.
            tabs.forEach { tab ->
                TextView(requireContext()).apply {
                    text = tab
                    tabLayout?.addView(this)
                }
            }
            ViewPager1Delegate.install(viewPager!!, tabLayout)

            val fragments = ArrayList<Fragment>()
            // Labels are tested with contains, in this order. For example, "积分赛" becomes roomType
            // 1 with roomSubType 2, "文字" becomes 1/1 and "语音" becomes 2/1. A label matching none
            // of these adds no page.
            tabs.forEach { item ->
                if (item.contains("积分赛")) {
                    val bundle = Bundle()
                    val fragment = RoomListFragment()
                    bundle.putInt("roomType", 1)
                    bundle.putInt("roomSubType", 2)
                    fragment.arguments = bundle
                    fragments.add(fragment)
                } else if (item.contains("文字")) {
                    val bundle = Bundle()
                    val fragment = RoomListFragment()
                    bundle.putInt("roomType", 1)
                    bundle.putInt("roomSubType", 1)
                    fragment.arguments = bundle
                    fragments.add(fragment)
                } else if (item.contains("语音")) {
                    val bundle = Bundle()
                    val fragment = RoomListFragment()
                    bundle.putInt("roomType", 2)
                    bundle.putInt("roomSubType", 1)
                    fragment.arguments = bundle
                    fragments.add(fragment)
                } else if (item.contains("题库")) {
                    fragments.add(QuestionFragment())
                }
            }
            viewPager?.let {
                MessageUtils.removePagerFragments(it, childFragmentManager)
            }
            viewPager?.let {
                pagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragments)
                it.adapter = pagerAdapter
            }
            // The offscreen limit equals the page count, so every page stays alive while others
            // are shown.
            viewPager?.offscreenPageLimit = fragments.size
            refreshCurrentPage(showLoading = true)
        }
        dataLoaded = true
        tryUpdateMatchLock()
        // The entry buttons follow the newly selected page, because onPageSelected may not fire
        // for the first page.
        updateEntryButtons(isRoomFragmentSelected())
    }

    // 语音功能关闭时去掉语音页签
    private object VoiceEnabledPredicate : (String) -> Boolean {
        /**
         * Matches only the exact label "语音", while the page builder uses contains. It reads
         * HomeStateHolder.state at the moment of filtering.
         */
        override fun invoke(item: String): Boolean {
            return item == "语音" && HomeStateHolder.state.audioClosed
        }
    }

    /**
     * For room pages, picks icons and createMode from the visible page. For example, the match
     * page (1/2) gets the match-style icons and createMode 2, and a voice page gets the plain
     * icons and createMode 1. A non-room page in this branch returns without changes. The match
     * entry button shows only when the "积分赛" tab is absent.
     */
    private fun updateEntryButtons(showEntry: Boolean) {
        if (showEntry) {
            val currentFragment = pagerAdapter?.getItem(viewPager?.currentItem ?: 0) as? RoomListFragment
                ?: return
            when (currentFragment.roomType) {
                2 -> {
                    quickEntryView?.setImageResource(R.drawable.btn_kuaisu_sy)
                    createRoomView?.setImageResource(R.drawable.btn_jianfang_sy)
                    createMode = 1
                }

                1 -> {
                    if (currentFragment.roomSubType == 2) {
                        quickEntryView?.setImageResource(R.drawable.btn_jf_kuaisu_sy)
                        createRoomView?.setImageResource(R.drawable.btn_jf_jianfang_sy)
                    } else {
                        quickEntryView?.setImageResource(R.drawable.btn_kuaisu_sy)
                        createRoomView?.setImageResource(R.drawable.btn_jianfang_sy)
                    }
                    createMode = currentFragment.roomSubType
                }
            }
            quickEntryView?.setVisibleIf(true)
            createRoomView?.setVisibleIf(true)
            matchEnterButton?.setVisibleIf(!HomeStateHolder.isHomeBarLoaded)
            searchRoomText?.text = "房间ID"
            uploadSoupView?.setVisibleIf(false)
        } else {
            // Question pages switch the search label, hide the room buttons and show the upload
            // button.
            searchRoomText?.text = "汤名"
            quickEntryView?.setVisibleIf(false)
            createRoomView?.setVisibleIf(false)
            matchEnterButton?.setVisibleIf(false)
            uploadSoupView?.setVisibleIf(true)
        }
    }

    // endregion

    // region 创建房间

    /** 创建房间 */
    private var createRoomView: ImageView? = null

    /** 段位赛 */
    var matchEnterButton: MatchGameEnterButton? = null

    /** 快速入口 */
    private var quickEntryView: ImageView? = null

    /** 搜索 */
    private var searchRoomView: View? = null
    private var searchRoomText: TextView? = null
    private var uploadSoupView: View? = null

    /** 公告通知 */
    private var bannerNoticeView: UIBadgeView? = null

    /** 建房模式 */
    private var createMode = 1

    // endregion

    // region 顶部功能按钮

    /** 充值 */
    private var amountView: ChargeAmountView? = null

    /** 首充 */
    private var firstChargeView: ImageView? = null

    /** 幸运抽奖 */
    private var luckyLotteryView: ImageView? = null

    /** 玩卡 */
    private var talrotoView: UIBadgeView? = null

    /** 玩卡占位 */
    private var talrotoSpaceView: View? = null

    // endregion


    // region 刷新

    override fun onRefreshDone() {
        // Walks every in-use bag item. expT is treated as seconds and multiplied by 1000 for
        // comparison with the server time in ms. For example, expT 1700 gives 1700000, and a
        // server time of 1800000 makes result negative, so the item counts as expired. An expT of
        // -1 never counts as expired.
        val data = UserBagManager.getAllItems()
        for (itemsSimple in data) {
            if (itemsSimple.inUse) {
                val endTime = itemsSimple.expT * 1000
                val nowTime = AppController.get().systemCurrentTime
                val result = endTime - nowTime
                if (itemsSimple.type == "decoration") {
                    // An expired headwear is cleared. Otherwise the item's metaId is worn. Both
                    // paths post BagRefreshEvent so the avatar reloads.
                    if (result <= 0 && itemsSimple.expT != -1L) {
                        val sin = UserSession.getInstance()
                        val user = sin.user
                        if (user != null) {
                            user.headWear = ""
                            sin.user = user
                        }
                        EventBus.getDefault().post(BagRefreshEvent())
                    } else {
                        val sin = UserSession.getInstance()
                        val currentPlay = itemsSimple.metaId
                        val user = sin.user
                        if (user != null) {
                            user.headWear = currentPlay
                            sin.user = user
                        }
                        EventBus.getDefault().post(BagRefreshEvent())
                    }
                } else if (itemsSimple.type == "chat_bubble") {
                    // Chat bubbles follow the same expiry rule but post no event, since the header
                    // does not show them.
                    if (result <= 0 && itemsSimple.expT != -1L) {
                        val sin = UserSession.getInstance()
                        val user = sin.user
                        if (user != null) {
                            user.chatBubbleId = ""
                            sin.user = user
                        }
                    } else {
                        val userSession = UserSession.getInstance()
                        val bubbleId = itemsSimple.metaId
                        val user = userSession.user
                        if (user != null) {
                            user.chatBubbleId = bubbleId
                            userSession.user = user
                        }
                    }
                }
            }
        }
    }

    /**
     * Controls visibility only; no loading indicator is involved.
     */
    override fun setLoading(show: Boolean) {
        // The talroto entry and its spacer are shown and hidden together.
        talrotoView?.setVisibleIf(show)
        talrotoSpaceView?.setVisibleIf(show)
    }

    private fun updateCoinText() {
        // The coin balance is clamped through clampToNineDigits before display.
        amountView?.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.coin))
    }

    override fun onLuckySwitchLoaded(switch: LuckySwitch) {
        updateLuckyVisibility()
    }

    override fun onError(errorUrl: String) {
        luckyLotteryView ?: return
        // Loads the given image into the lottery entry, falling back to a bundled drawable when
        // loading fails. Nothing happens when the view is missing.
        GlideApp.with(requireActivity()).load(errorUrl).error(R.drawable.icon_duobao).into(luckyLotteryView!!)
    }

    //endregion

    // region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDimondUpdateEvent(event: DiamondUpdateEvent) {
        // Diamond and coin events both redraw the same coin text from UserBagManager.bagData.
        updateCoinText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinUpdateEvent(event: CoinChangedEvent) {
        updateCoinText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserEvent(event: NickChangedEvent) {
        // A nickname change re-requests the user info, whose result updates the header through
        // onUserInfoResult.
        presenter?.onTextChanged(UserSession.getInstance().userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDecorationEvent(event: BagRefreshEvent) {
        // Handles the BagRefreshEvent posted by onRefreshDone, redrawing the avatar frame with the
        // session user's current headwear.
        val user = UserSession.getInstance().user
        if (user != null) {
            avatarView?.applyAvatarFrame(user.avatar, user.headWear)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerEvent(event: BannerEvent) {
        bannerNoticeView?.badgeHelper?.let { badgeHelper ->
            val noticeManager = NoticeManager.getInstance()
            // The shown-version string is split on "_". The second part is compared with the
            // stored "banner_ver" (default 0), and the third part must be 1. For example, "a_3_1"
            // with banner_ver 3 and at least one banner shows the badge. Any other combination
            // hides it.
            val shownVersion = noticeManager.prefs.getString("banner_version_shown", null)
            var hasMsg = false
            if (shownVersion != null) {
                val parts = shownVersion.split("_")
                val version = parts[1].toInt()
                val flag = parts[2].toInt()
                if (version == noticeManager.prefs.getInt("banner_ver", 0) && flag == 1) {
                    val banners = noticeManager.banners
                    if (banners != null && banners.size > 0) {
                        hasMsg = true
                    }
                }
            }
            badgeHelper.setVisible(hasMsg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioRoomStateChangedEvent(event: Home.SCloseAudioRoom) {
        // Shows the server text as a toast when there is one.
        if (!event.text.isNullOrEmpty()) showToast(event.text)

        val serverConfig = ServerConfigManager.serverConfig
        serverConfig?.closeAudio = event.state

        // The shared state is assigned before onNext, so VoiceEnabledPredicate and other readers
        // of HomeStateHolder.state already see the new audioClosed value when subscribers react.
        val newState = HomeStateHolder.state.copy(audioClosed = event.state)
        HomeStateHolder.state = newState
        HomeStateHolder.stateSubject.onNext(newState)
    }

    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager's pages and tabs go with the view, so the next view's onTagsLoaded builds them
        // again. The child manager is stopped by now, so the pages are removed allowing state loss.
        pagerAdapter?.fragments?.let { pages ->
            childFragmentManager.beginTransaction().apply { pages.filter { it.isAdded }.forEach { remove(it) } }.commitNowAllowingStateLoss()
        }
        lastTabs = null
        pagerAdapter = null
        // Releases the first-charge helper along with the static navigator, the callback and the
        // red point listeners that setupWidgets and initViews installed.
        firstChargeHelper?.release()
        AudioRoomPresenter.navigator = null
        CallbackHolder.callback = null
        RedPointManager.removeListeners("root.home.enjoy")
        val lanlavoListeners = LanlavoManager.stateListeners
        if (lanlavoListeners.contains(onLanlavoStateChange)) {
            lanlavoListeners.remove(onLanlavoStateChange)
        }
    }

    companion object {

        const val defaultIndex = 0
    }
}
