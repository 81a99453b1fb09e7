/*
 * Runs the launch screen, which decides whether to go to the home screen or show the login screen.
 * initView shows an AgreementDialog. Its callback posts a ReactiveEvent and asks the presenter for
 * server notifications, which come back through showEmailData. That method either stops on a
 * forced-update or maintenance dialog, or calls navigateNext. navigateNext schedules a delayed
 * message on LauncherHandler: home if a session token exists, otherwise the login fragment.
 * onPause and onResume use the handler's navigatePending flag to cancel and then restart a pending
 * home navigation, so it never fires while the screen is in the background.
 */
package com.zenmelin.oao.module.splash

import com.zenmelin.oao.ktx.dpToPx
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.account2.AgreementDialog
import app.avatar.MetaDataManager
import app.base2.LifecycleView
import app.common.res.ResourceHelper
import app.core.AppInitializer
import app.dialog5.AppUpdateDialog
import app.email.view.EmailActionView
import app.email.view.EmailDataView
import app.net.DialogClickHandler
import app.reactive.ReactiveEvent
import app.reactive.ReactiveHost
import app.server.ConfigRepository
import app.server.ServerConfigManager
import app.server.ServerNotifications
import app.task.TaskRunner
import app.util2.LinkRouter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.UpdateResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.splash.LauncherActivity.LauncherHandler.Companion.NAVIGATE_CODE
import com.zenmelin.oao.module.splash.LauncherActivity.LauncherHandler.Companion.NAVIGATE_TO_LOGIN
import com.zenmelin.oao.module.splash.LauncherActivity.LauncherHandler.Companion.SPLASH_DELAY
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.ChannelUtil
import com.zenmelin.oao.util.DeviceInfoUtils
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.umeng.socialize.UMShareAPI
import com.umeng.umlink.MobclickLink
import java.lang.ref.WeakReference
import presenter.ServerConfigPresenter
import push.PushManager
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Implements EmailDataView so the ServerConfigPresenter built in createPresenter can pass server
 * notifications back to this screen.
 */
class LauncherActivity : TitleBarMVPActivity<LifecycleView>(), EmailDataView {


    override fun isSwipeEnabled() = false
    override fun resolveBloodState() = -2

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            if (context == null) {
                val appCtx = AppInitializer.appController.applicationContext
                val intent = Intent(appCtx, LauncherActivity::class.java)
                intent.putExtra("newTask", true)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                appCtx.startActivity(intent)
            } else {
                val intent = Intent(context, LauncherActivity::class.java)
                intent.putExtra("newTask", false)
                context.startActivity(intent)
            }
        }
    }
    /**
     * Hosts the login fragment; its visibility also decides whether back presses are handled.
     */
    private var contentView: View? = null
    /**
     * Made visible only on the login path for the "oppo" channel; tapping it opens the age notice
     * dialog set up in initListener.
     */
    var ageTipView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }
    override fun createPresenter(): LifecycleView? {
        return ServerConfigPresenter(this)
    }

    override fun initData() {
        contentView = findViewById(R.id.contentView)

        ageTipView = findViewById(R.id.ageTipView)
    }


    override fun releaseResources() {
        // Stops the slide-in animation started by NAVIGATE_TO_LOGIN before the base class releases
        // its resources.
        contentView?.clearAnimation()
        super.releaseResources()
    }

    private val handler by lazy { LauncherHandler(this) }

    /**
     * Posts to the main looper but holds the activity only weakly, so a delayed message cannot
     * keep a finished activity alive; messages arriving after it is collected are dropped.
     */
    class LauncherHandler(activity: LauncherActivity) : Handler(Looper.getMainLooper()) {
        val activityRef = WeakReference(activity)
        /**
         * True from the time home navigation is scheduled until the message is handled; onResume
         * reads it to reschedule after onPause removed the message.
         */
        var navigatePending = false
        override fun handleMessage(msg: Message) {
            val activity = activityRef.get() ?: return
            when (msg.what) {
                NAVIGATE_CODE -> {
                    navigatePending = false
                    HomeActivity.start(activity)
                    // The guard keeps an activity that is already finishing or destroyed from
                    // being finished a second time.
                    if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
                    val appCtx = activity.applicationContext
                    val ver = AppHelper.getAppVersionName()
                    val gc = ChannelUtil.getChannel()
                    val mac = DeviceInfoUtils.getMacAddress(appCtx)
                    val device = android.os.Build.MODEL
                    val os = android.os.Build.VERSION.RELEASE
                    val deviceId = PushManager.deviceToken.toString()
                    val appChannel = ChannelUtil.getChannel()
                    val appVer = AppHelper.getAppVersionName()
                    // Collects app version, channel, MAC address, device model, OS release and
                    // push token into one map, sent to TrackingReporter after leaving the
                    // launcher.
                    val map = mapOf(
                        "ver" to ver, "channelid" to gc,
                        "mac" to mac, "device" to device,
                        "os" to os, "deviceId" to deviceId,
                        "appChannel" to appChannel, "ver" to appVer
                    )
                    TrackingReporter.trackObjectEvent("", map)
                }

                NAVIGATE_TO_LOGIN -> {
                    val fragment = LoginMethodFragment.newInstance(
                        true,
                        true,
                        !"release".equals("release", ignoreCase = true)
                    ).apply {
                        // Reuses the arguments bundle, creating one if it is null, so
                        // protocol_agree is always written as false.
                        val arg = arguments ?: Bundle()
                        arg.putBoolean("protocol_agree", false)
                        arguments = arg
                    }
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.contentView, fragment, "login")
                        .commitAllowingStateLoss()

                    activity.contentView?.setVisibleIf(true)
                    // Starts the container 1000 px below its final position and slides it to 0
                    // over 300 ms.
                    activity.contentView?.translationY = 1000F
                    activity.contentView?.animate()?.apply {
                        translationY(0F)
                        duration = 300
                    }?.start()

                    activity.updateBloodState(5)

                    // The channel check ignores case; the tip fades from alpha 0 to 1 over 350 ms.
                    if ("oppo".equals(ChannelUtil.getChannel(), ignoreCase = true)) {
                        activity.ageTipView?.setVisibleIf(true)
                        activity.ageTipView?.alpha = 0F
                        activity.ageTipView?.animate()?.alpha(1F)
                            ?.setDuration(350)?.start()
                    }
                }
            }
        }

        companion object {
            const val NAVIGATE_CODE = 12
            const val NAVIGATE_TO_LOGIN = 13
            /**
             * Both navigation paths wait 1200 ms after navigateNext before firing.
             */
            const val SPLASH_DELAY = 1200L
        }
    }


    fun navigateNext() {
        try {
            // Any exception from resetting AgoraLiveManager is printed and swallowed, so
            // navigation still goes ahead.
            AgoraLiveManager.getInstance().reset(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val token = UserSession.getInstance().token
        // A null or empty token both send the user to login.
        val needLogin = token.isNullOrEmpty()
        if (!needLogin) {
            // Removing first means repeated calls leave only one pending message and restart its
            // 1200 ms timer.
            handler.removeMessages(NAVIGATE_CODE)
            handler.sendEmptyMessageDelayed(NAVIGATE_CODE, SPLASH_DELAY)
            handler.navigatePending = true
        } else {
            handler.removeMessages(NAVIGATE_TO_LOGIN)
            handler.sendEmptyMessageDelayed(NAVIGATE_TO_LOGIN, SPLASH_DELAY)
            // On the login path this also subscribes to the official contacts stream on the io
            // scheduler and registers the disposable with the presenter.
            val presenter = getPresenter() as EmailActionView?
            presenter?.addDisposable(
                ConfigRepository.officialContactsObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list: List<*> ->
                        },
                        { t: Throwable ->
                        }
                    )
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result to UMShareAPI before the base class handles it.
        UMShareAPI.get(ResourceHelper.context).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    var lastBackPressTime = 0L
    override fun onBackPressed() {
        // Ignored unless contentView is VISIBLE, which the login path sets.
        if (contentView?.visibility != View.VISIBLE) return

        // Example: a press at uptime 10000 shows the toast and stores 10000; one at 12000 is 2000
        // ms later and exits; one at 14000 would be 4000 ms later and show the toast again.
        if (SystemClock.uptimeMillis() - lastBackPressTime > 3000L) {
            showToast("再按一次退出海龟汤")
            lastBackPressTime = SystemClock.uptimeMillis()
        } else {
            AppHelper.exitApp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to the views inflated there.
        setTheme(R.style.AppThemeMain)
        super.onCreate(savedInstanceState)
        // Brought to the front of an existing task: close this extra instance
        val shouldRestartSelf = intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
        if (shouldRestartSelf) {
            finish()
            return
        }

        // Gives LinkRouter the application context, which outlives this activity.
        LinkRouter.appContext = applicationContext
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes initView read the new intent's link data, and the agreement flow runs
        // again.
        setIntent(intent)
        initView()
    }


    override fun onPause() {
        super.onPause()
        // Cancels home navigation while paused; navigatePending stays true, so onResume restarts
        // the full 1200 ms delay.
        if (handler.hasMessages(NAVIGATE_CODE)) {
            handler.removeMessages(NAVIGATE_CODE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (handler.navigatePending) {
            handler.removeMessages(NAVIGATE_CODE)
            handler.sendEmptyMessageDelayed(NAVIGATE_CODE, SPLASH_DELAY)
            handler.navigatePending = true
        }
    }

    override fun initView() {
        // Link data is passed to MobclickLink only after the user has agreed to the protocol, a
        // preference that defaults to false.
        if (ProfileStorageUtil.prefsSecond
                .getBoolean("agree_app_protocol", false)
        ) {
            val data = intent?.data
            MobclickLink.handleUMLinkURI(this, data, LinkRouter.umLinkListener)
        }
        // The callback runs the reactive event, then asks the presenter for the notifications that
        // arrive in showEmailData.
        AgreementDialog(this) {
            val host = ReactiveHost.getInstance()
            // Post the event while holding the host's lock
            synchronized(host) {
                TaskRunner.run(ReactiveEvent(host))
            }
            val presenter = getPresenter() as EmailActionView?
            presenter?.onEmailAction()
        }
    }


    /**
     * Example: code 3 with a null version skips the update dialog and falls through to the
     * metadata fetch and navigateNext, as does any other code.
     */
    override fun showEmailData(notifications: ServerNotifications) {
        when {
            notifications.code == 3 -> {
                val version = notifications.version
                if (version != null) {
                    val update = UpdateResponse.Update()
                    update.description = version.description
                    update.forceUpdate = true
                    update.url = version.url
                    update.versionNo =
                        ServerConfigManager.versionConfig?.currVer ?: "7.17.20"
                    update.hasUpdate = true

                    AppUpdateDialog(this, update).show()
                    // Returning here leaves the user on the forced update dialog without
                    // navigating.
                    return
                }
            }

            notifications.code == 2 -> {
                val m = notifications.maintain
                if (m != null) {
                    val dialog = DialogUtils.createSimpleDialog(
                        this,
                        m.title,
                        m.content,
                        "知道了",
                        DialogClickHandler(this, 28)
                    )
                    val desc = dialog.findViewById<TextView>(R.id.desc)
                    // findViewById may return null, so the maintenance text is start-aligned only
                    // when the desc view exists.
                    desc?.gravity = Gravity.START
                    MetaDataManager.startFetch()
                    // Metadata is still fetched, but navigateNext is not called, so the user stays
                    // on the maintenance dialog.
                    return
                }
            }
        }
        MetaDataManager.startFetch()
        navigateNext()
    }

    override fun initListener() {
        // Builds a four-point age notice as a styled span, with line breaks between points and 8
        // dp spaces before the sub-items. It shows the notice in a simple dialog that the confirm
        // button dismisses.
        ageTipView?.setDelayClickListener {
            val span = SpanUtils()
            span.append("1、本产品是一款含有多人文字语音逻辑推理的社交软件，适用于年满16周岁及以上的用户，建议未成年人在家长监护下适用软件产品，我们鼓励家长根据未成年人的实际使用情况管理其行为。")
                .appendLine()
                .append("2、本产品玩法基于简单的问答来推理事件背后真正的原因，需要一定的语言表达以及逻辑推理能力。产品中有基于语音、文字、图片的陌生人社交系统，但社交系统的关联遵循相关法律法规。")
                .appendLine()
                .append("3、本产品中有用户实名认证系统，未实名或未满18周岁用户将会受到以下限制：")
                .appendSpace(dpToPx(8))
                .append("产品中部分玩法和道具需要付费，未成年不能充值")
                .appendSpace(dpToPx(8))
                .append("未成年受<防沉迷系统>限制，仅可在周五、周六、周日和法定节假日每日晚20时至21时进行游戏，其他时间无法进行游戏")
                .appendLine()
                .append("4,、本产品综合逻辑推理等多元素于一身。用户之间可以通过语音、文字交流，与其他用户产生互动，共同完成目标，不仅能够带给用户积极愉悦的情绪体验，且有助于用户提高其逻辑推理能力，语言表达能力。")
            DialogUtils.createSimpleDialog(this, "《海龟汤》适龄提示", span.create(), "确定"
            ) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
        }
    }

}
