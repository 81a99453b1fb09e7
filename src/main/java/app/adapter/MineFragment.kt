/*
 * Drives the "mine" tab: it binds the header and menu rows from the layout, wires each row to open
 * its screen, and keeps red dots and hint text in sync from three sources. Presenter callbacks
 * (onInviteNewFlag, onAnswerNewState) set the share row's invite text and the history row's dot.
 * RedPointManager listeners keyed by path strings drive the settings, visitor and backpack rows,
 * and EventBus events refresh the user header or the settings dot. Handlers reach views only
 * through the nullable fields filled in initViews, so anything firing before then is a no-op
 * through the safe calls. The script-update flags live in the companion object so the history
 * click can pass them on.
 */
package app.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.AnswerNewStateResult
import com.zenmelin.oao.http.result.InviteNewFlagResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.SettingsActivity
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.main.FeedbackActivity
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.store.BackpackActivity
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.module.usercenter.UserCollectionListActivity
import com.zenmelin.oao.module.usercenter.UserHistoryRecordActivity
import com.zenmelin.oao.module.usercenter.UserHistorySoupListActivity
import com.zenmelin.oao.module.usercenter.UserSoupListActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.ui.UserVisitorActivity
import com.zenmelin.oao.module.usercenter.view.NickNameView
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UISimpleItemLayout
import app.avatar.applyAvatarFrame
import app.base.MvpFragment
import app.chat.callback2.FootprintView
import app.chat.callback2.NewFlagView
import app.common.RedPointManager
import app.event2.NewEmailMessageEvent
import com.zenmelin.oao.util.SetEndListener
import app.event2.UserInfoUpdateEvent
import app.event2.VersionCheckCompleteEvent
import app.format.toNickNameViewFromUser
import app.home.presenter.NewsPresenter
import app.server.BooleanFlagSaver
import app.server.ConfigRepository
import app.server.FeatureKey
import app.server.ResultFlagMapper
import app.event2.BagRefreshEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.PushManager
import app.layer.ShareHelper
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MineFragment : MvpFragment<NewsPresenter>(), NewFlagView {

    private var mineContent: RelativeLayout? = null
    private var avatarView: UICircleAvatarView? = null
    private var vipZoneLayout: View? = null
    private var nickNameView: NickNameView? = null
    private var uploadScriptView: UISimpleItemLayout? = null
    private var listScriptView: UISimpleItemLayout? = null
    private var historyScriptView: UISimpleItemLayout? = null
    private var recordScriptView: UISimpleItemLayout? = null
    private var visitorView: UISimpleItemLayout? = null
    private var storeView: UISimpleItemLayout? = null
    private var backpackView: UISimpleItemLayout? = null
    private var feedbackView: UISimpleItemLayout? = null
    private var shareView: UISimpleItemLayout? = null
    private var settingView: UISimpleItemLayout? = null
    private var collectionView: UISimpleItemLayout? = null
    /**
     * Cached invite result from the last onInviteNewFlag; null means a click on the share row
     * falls back to SubscribeDialogInvoker.
     */
    private var inviteFlagResult: InviteNewFlagResult? = null


    /**
     * Sticky, so a SetEndListener event posted before registration is still delivered; it only
     * clears the settings dot, which a later version check or "root.user.settings" update can turn
     * back on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: SetEndListener) {
        settingView?.imageVisible = false
    }


    override fun initViews(view: View) {
        mineContent = view.findViewById(R.id.mine_content)
        avatarView = view.findViewById(R.id.avatar)
        nickNameView = view.findViewById(R.id.nick_name)
        vipZoneLayout = view.findViewById(R.id.vipZoneLayout)

        uploadScriptView = view.findViewById(R.id.uploadScriptView)
        listScriptView = view.findViewById(R.id.listScriptView)
        historyScriptView = view.findViewById(R.id.historyScriptView)
        recordScriptView = view.findViewById(R.id.recordScriptView)
        visitorView = view.findViewById(R.id.visitorView)
        storeView = view.findViewById(R.id.storeView)
        backpackView = view.findViewById(R.id.backpackView)
        feedbackView = view.findViewById(R.id.feedbackView)
        shareView = view.findViewById(R.id.shareView)
        settingView = view.findViewById(R.id.settingView)
        collectionView = view.findViewById(R.id.collectionView)

        // Dots and counters start hidden; only the settings dot is restored at once from the
        // persisted "user_has_new_version" flag, while the rest wait for presenter or
        // RedPointManager callbacks.
        storeView?.imageVisible = false
        backpackView?.imageVisible = false
        historyScriptView?.imageVisible = false
        visitorView?.textVisible = false
        shareView?.textVisible = false
        settingView?.imageVisible = ProfileStorageUtil.prefs.getBoolean("user_has_new_version",false)

    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun getPageName() = "MineFragment"

    /**
     * The presenter is exposed as FootprintView by a safe cast; if the cast yields null, every
     * presenterStore?. call is skipped, including the whole VIP-entry lookup in bindData.
     */
    private val presenterStore: FootprintView? get() = presenter as? FootprintView

    override fun createPresenter(): NewsPresenter = NewsPresenter(this)



    /**
     * The invite text shows only when three things hold: the feature is enabled, a result is
     * present and PushManager has a non-empty device token. For example, enabled with a result but
     * an empty token goes to the else branch and clears the cache.
     */
    override fun onInviteNewFlag(isEnable: Boolean, flagResult: InviteNewFlagResult?) {
        val deviceToken = PushManager.deviceToken
        if (isEnable && flagResult != null && !deviceToken.isNullOrEmpty()) {
            // 缓存结果用于查看详情

            inviteFlagResult =flagResult
            shareView?.text = "邀新获海龟币"

            // 在文字右侧显示金币图标，保留其余方向的图标
            shareView?.let { item ->
                val view = item.textView
                if (view != null) {
                    // compoundDrawables is ordered left, top, right, bottom; only index 2 gets the
                    // coin icon, and the other three are passed back unchanged so any existing
                    // icons stay.
                    val drawable = ContextCompat.getDrawable(item.context, R.drawable.ui_icon_jinbi)
                    val compoundDrawables = view.compoundDrawables
                    view.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3])
                }
            }


            shareView?.textVisible = true
        } else {
            // Clearing the cache keeps the click handler from opening a stale invite link.
            inviteFlagResult = null
            // 不满足条件则隐藏 shareView 的文字
            shareView?.textVisible = false
        }
    }

    /**
     * Only starts the queries; nothing here waits for or reads their results.
     */
    override fun onPrepareRefresh() {
        presenterStore?.queryFootprintNews()
        presenterStore?.queryNewInviteAct()
        presenterStore?.queryFootprintNews()
    }

    /**
     * Every row uses a 100 ms debounced click, and the red-dot listeners added here are removed by
     * the same keys in onDestroyView.
     */
    override fun setupWidgets() {


        mineContent?.setClickDebouncedDelay(100L) {
            val currentUser = UserSession.getInstance().getUser()
            // The detail screen gets the signed-in user's avatar, nickname and id as a ChatOne,
            // plus editable=true because this is the user's own profile.
            val data = ChatOne(currentUser.avatar, currentUser.nickname, currentUser.id)
            val intent = Intent(requireActivity(), UserDetailActivityV2::class.java).apply {
                putExtra("chatOne", data)
                putExtra("editable", true)
            }
            requireActivity().startActivity(intent)

        }
        listScriptView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), UserSoupListActivity::class.java))
        }

        uploadScriptView?.setClickDebouncedDelay(100L) {
            UserUploadActivity.start(requireActivity(), UserUploadActivity.Request())
        }

        collectionView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), UserCollectionListActivity::class.java))
        }

        feedbackView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
        }

        shareView?.setClickDebouncedDelay(100L) {
            // Both conditions are read at click time: the text must still be visible and an invite
            // result must be cached; otherwise the click goes to SubscribeDialogInvoker.
            val flag = inviteFlagResult
            val show = shareView?.textVisible == true
            if(show && flag != null) {
                // With no top BaseActivity in ActivityStack, the click does nothing.
                val activity = ActivityStack.getInstance().topBaseActivity ?: return@setClickDebouncedDelay
                val state = StateHolder()
                // The invite opens through LinkHandler with subtitle "WEB", the invite url as hint
                // and the title as label. A null title falls back to the same default text the row
                // shows.
                state.subtitle = "WEB"
                state.hint = flag.url
                state.label = flag.title ?:"邀新获海龟币"
                LinkHandler.openLink(activity, state)

            }else{
                SubscribeDialogInvoker(this).invoke()
            }

        }

        settingView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), SettingsActivity::class.java))
        }

        storeView?.setClickDebouncedDelay(100L) {
           StoreActivity.start(requireActivity(), null)
        }
        backpackView?.setClickDebouncedDelay(100L) {
            BackpackActivity.start(requireActivity())
        }

        historyScriptView?.setClickDebouncedDelay(100L) {
            // Passes the companion flags last set by onAnswerNewState; before any such callback,
            // all three are false.
            UserHistorySoupListActivity.start(requireActivity(), hasScriptUpdate, scriptNotDecryptedNew, scriptDecryptedUpdated)
            TrackingReporter.reportType(35)
        }

        visitorView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), UserVisitorActivity::class.java))
        }

        recordScriptView?.setClickDebouncedDelay(100L) {
            requireActivity().startActivity(Intent(requireActivity(), UserHistoryRecordActivity::class.java))
        }
        vipZoneLayout?.setClickDebouncedDelay(100L) {
            MemberActivity.start(requireActivity())
        }

        // The settings dot is on when the node has a positive total or reports new items; for
        // example, total 0 with hasNewCount true still shows it.
        RedPointManager.addListener("root.user.settings"){ _, total, hasNewCount->
            val hasNew = total > 0 || hasNewCount
            settingView?.imageVisible = hasNew
        }

        RedPointManager.addListener("root.user.visitor"){ _, total, hasNewCount->
            visitorView?.text = "新访客"+total
            visitorView?.textVisible = total > 0
        }
        RedPointManager.addListener("root.backpack.min"){ _, total, hasNewCount ->
            val hasNew = total > 0 || hasNewCount
            backpackView?.imageVisible = hasNew
        }
    }



    /**
     * hasScriptUpate is stored even when the feature is disabled, but the two detail flags are
     * recomputed only when it is enabled with data. Otherwise they keep their previous values
     * while the dot is hidden.
     */
    override fun onAnswerNewState(isEnable: Boolean, hasScriptUpate: Boolean, data: AnswerNewStateResult?) {
        hasScriptUpdate = hasScriptUpate
        if(isEnable && data != null) {
            val lastScriptNotDecryptedNewTime = ProfileStorageUtil.prefs.getLong("script_not_decrypted_latest_time", 0L)
            val lastScriptDecryptedUpdatedTime = ProfileStorageUtil.prefs.getLong("script_decrypted_latest_time", 0L)
            // Each flag is set when the stored value is below the server's. For example, a stored
            // 0 and data.covered 5 give true only if hasScriptUpdate is also true, while the
            // decrypted flag on the next line does not depend on hasScriptUpdate.
            scriptNotDecryptedNew = hasScriptUpdate && (lastScriptNotDecryptedNewTime < data.covered)
            scriptDecryptedUpdated = (lastScriptDecryptedUpdatedTime < data.discovered)
            historyScriptView?.imageVisible = scriptNotDecryptedNew || scriptDecryptedUpdated
        }else{
            historyScriptView?.imageVisible = false
        }

    }

    override fun bindData() {
        refreshUserInfo()

       presenterStore?.run {
           // A memberEntry already held in ConfigRepository.relatedConfig is used directly.
           // Otherwise the MEMBER_USE_ENTER config is fetched, mapped to a flag by
           // ResultFlagMapper and passed to BooleanFlagSaver after each emission.
           val observable = ConfigRepository.relatedConfig.memberEntry?.let { Observable.just(it) } ?: ConfigRepository.configByKey2(FeatureKey.MEMBER_USE_ENTER).map(ResultFlagMapper).doAfterNext(BooleanFlagSaver)
           // The work runs on the io scheduler, the result is applied on the main thread, and the
           // subscription is registered with the presenter through addDisposable. On error, the
           // VIP entry is made visible.
           addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                vipZoneLayout?.setVisibleIf(it)
            }) {
                vipZoneLayout?.setVisibleIf(true)
            })

        }
    }

    private fun refreshUserInfo() {
        // Reads the user from UserSession on every call, so each event handler that calls this
        // shows the session's current avatar, frame and nickname.
        val u = UserSession.getInstance().getUser()
        avatarView?.applyAvatarFrame(u.avatar, u.headWear)
        nickNameView?.apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            setNick(u.toNickNameViewFromUser())
        }
    }


    /**
     * A new-mail notice only re-runs the footprint query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewEmailMessageEvent(event: NewEmailMessageEvent) {
        // 新邮件息通知
        presenterStore?.queryFootprintNews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdateEvent(event: UserInfoUpdateEvent?) {
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDecorationEvent(event: BagRefreshEvent){
        refreshUserInfo()
    }

    /**
     * Sticky like onUpdateEvent, so a version check that finished before this fragment registered
     * still sets the settings dot from the stored flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onVersionCheckCompleteEvent(event: VersionCheckCompleteEvent) {
        settingView?.imageVisible = ProfileStorageUtil.prefs.getBoolean("user_has_new_version",false)
    }
    /**
     * Process-wide flags shared by every instance: written by onAnswerNewState and read by the
     * history-row click.
     */
    companion object {
        var scriptNotDecryptedNew  = false
        var scriptDecryptedUpdated = false
        var hasScriptUpdate = false
    }

    /**
     * Forwarded to ShareHelper so share flows started from this fragment receive their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * ShareHelper's state is saved along with the fragment's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ShareHelper.saveInstanceState(outState)
    }

    /**
     * ShareHelper is released in onDestroy, after the view is gone, not in onDestroyView.
     */
    override fun onDestroy() {
        ShareHelper.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removal uses the same three keys as setupWidgets; the listeners capture this fragment's
        // view fields, so they are dropped together with the view.
        RedPointManager.removeListeners("root.user.visitor")
        RedPointManager.removeListeners("root.user.settings")
        RedPointManager.removeListeners("root.backpack.min")
        super.onDestroyView()
    }

    override fun isChatPage(): Boolean = true

}
