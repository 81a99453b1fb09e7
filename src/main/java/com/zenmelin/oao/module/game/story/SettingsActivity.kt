/*
 * A settings screen whose rows lead to other activities, web pages or the logout and update flows.
 * The @Keep handlers that take a View have the shape of click callbacks bound by name. The version
 * row starts an update check, and the result arrives as a sticky UpdateEvent on the main thread; a
 * dialog or toast appears only if this screen asked for that result. restoreState looks up the
 * optional rows and stores them in fields, which initView and initListener then use for visibility
 * and click listeners. releaseResources takes off the red-dot listener and any pending hide task.
 */
package com.zenmelin.oao.module.game.story

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import app.account.AccountState
import app.common.RedPointManager
import app.dialog5.AppUpdateDialog
import app.event2.UpdateEvent
import app.listeners2.ClickDispatcher
import app.live.auction.ViewActionTask
import app.net.DialogClickHandler
import app.server.ServerUrls
import app.story.LongClickHandler
import app.util2.NetworkUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UpdateManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.home.BlackListActivity
import com.zenmelin.oao.module.main.NotificationSettingsActivity
import com.zenmelin.oao.module.main.ScriptManagerActivity
import com.zenmelin.oao.module.lanlavo.LanlavoModelActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.module.test.DemoActivity
import com.zenmelin.oao.util.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : TitleBarActivity() {

    override fun getLayoutId() = R.layout.layout_settings

    /**
     * Kept so that a repeated result does not open a second dialog over one that is still showing.
     */
    private var updateDialog: AppUpdateDialog? = null

    @Keep
    fun onAboutUsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    @Keep
    fun onBlackManageClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, BlackListActivity::class.java))
    }

    @Keep
    fun onCancellationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, DeleteAccountActivity::class.java))
    }

    @Keep
    fun onLogoutClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // When Lanlavo is enabled, its screen opens instead and the logout confirmation is
        // skipped.
        if (LanlavoManager.isLanlavoEnabled()) {
            LanlavoModelActivity.start(3, this)
            return
        }
        DialogUtils.createConfirmDialog(this, null, "确定退出海龟汤", DialogClickHandler(this, 17))
    }

    @Keep
    fun onNotificationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, NotificationSettingsActivity::class.java))
    }

    @Keep
    fun onPrivacyClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        SimpleWebActivity.start(this, "", ServerUrls.buildAgentUrl("privacy"))
    }

    @Keep
    fun onPrivacyManagerClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, PrivacyManagerActivity::class.java))
    }

    @Keep
    fun onProtocolsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        SimpleWebActivity.start(this, "", ServerUrls.buildAgentUrl("protocol"))
    }

    @Keep
    fun onSDKInfoShareClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        SimpleWebActivity.start(this, "", ServerUrls.buildAgentUrl(""))
    }

    @Keep
    fun onLanlavoModelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        LanlavoModelActivity.start(1, this)
    }

    /**
     * Because the subscription is sticky, a result posted before this subscriber registered is
     * still delivered. Removing the event afterwards stops it from being replayed on the next
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Suppress("UNUSED")
    fun onUpdateEvent(e: UpdateEvent) {
        // Results this screen did not request are still consumed below, and they also reset the
        // flag.
        if (updateRequested) {
            if (e.success) {
                val update = e.result
                // An empty session token also leads to the dialog, even when hasUpdate is false.
                if (update.hasUpdate || TextUtils.isEmpty(UserSession.getInstance().token)) {
                    val old = updateDialog
                    // A new dialog replaces the old reference only when there is none or the old
                    // one is no longer showing.
                    if (old == null || !old.isShowing) {
                        updateDialog = AppUpdateDialog(this, update)
                        updateDialog?.show()
                    }
                } else {
                    showToast("当前是最新版本")
                }
            } else {
                showToast("")
            }
        }
        EventBus.getDefault().removeStickyEvent(e)
        updateRequested = false
    }

    @Keep
    fun onUploadManagerClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(this, ScriptManagerActivity::class.java))
    }

    @Keep
    fun onUploadTangClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        SimpleWebActivity.start(this, "", ServerUrls.buildAgentUrl("rules/scriptUpload.html"))
    }

    /**
     * Set by onVersionClicked, and cleared by onUpdateEvent whatever the outcome.
     */
    private var updateRequested = false
    private var silButtonView: View? = null
    private var lanlavoModelView: View? = null
    private var accountSafetyView: View? = null

    @Keep
    fun onVersionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Without a network the flag stays false and only a message is shown, so a later unrelated
        // UpdateEvent shows nothing here.
        if (NetworkUtils.isNetworkAvailable(currentActivity)) {
            updateRequested = true
            UpdateManager.InstanceHolder.instance.checkForUpdate()
        } else {
            showToast(EnvKeys.noNetworkMessage())
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Inside apply the receiver is the version row, so sil_button_view is searched only within
        // that row's subtree.
        findViewById<View>(R.id.versionView).apply {
            silButtonView = findViewById(com.torreria.R.id.sil_button_view)
        }
        lanlavoModelView = findViewById(R.id.lanlavoModelView)
        accountSafetyView = findViewById(R.id.accountSafetyView)
        debugView = findViewById(R.id.debugLayout)
    }

    override fun isChatPage() = true

    override fun releaseResources() {
        // The hide task is taken off the handler before the base class releases its resources; if
        // no handler was ever set, nothing is removed.
        handler?.removeCallbacks(hideRunnable)
        RedPointManager.removeListeners("root.user.settings.version")
        super.releaseResources()
    }

    override fun initView() {
        // The listener is registered on the same key that releaseResources later removes, and it
        // shows or hides the red dot by the value it receives.
        RedPointManager.addListener("root.user.settings.version") { _, _, value ->
            silButtonView?.setVisibleIf(value)
        }
        accountSafetyView?.setClickDebouncedDelay(350) {
            startActivity(Intent(this, AccountSafetyActivity::class.java))
        }
        // A null open flag counts as false, so the row stays hidden unless the config says true.
        lanlavoModelView?.setVisibleIf(LanlavoManager.config.open == true)
        // Shown when the mobile number is validated or the cert status is set; either one is
        // enough.
        accountSafetyView?.setVisibleIf(AccountState.accountSecurity.mobileValidate || AccountState.accountSecurity.certStatus)
        // The debug row starts hidden, so its click handler below only matters if some other code
        // makes it visible.
        debugView?.setVisibleIf(false)
    }

    override fun initData() {

    }

    var debugView: View? = null
    var demoEnabled = false
    var tapCount = 0
    var handler: Handler? = null
    /**
     * Created together with the activity so that releaseResources can remove the same instance
     * from the handler.
     */
    val hideRunnable = ViewActionTask(this, 8)

    override fun initListener() {
        // A debounced click that opens DemoActivity only while demoEnabled is true; otherwise the
        // tap does nothing.
        debugView?.setClickDebouncedDelay(350) {
            if (demoEnabled) {
                startActivity(Intent(this, DemoActivity::class.java))
            }
        }
        // Tap and long press on the title are passed to separate handler objects that receive this
        // activity.
        getTitleBar()?.titleView?.setOnClickListener(ClickDispatcher(this, 10))
        getTitleBar()?.titleView?.setOnLongClickListener(LongClickHandler(this, 0))
    }
}
