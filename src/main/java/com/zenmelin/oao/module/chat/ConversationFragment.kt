package com.zenmelin.oao.module.chat

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.net.ApiClient
import app.base.MvpFragment
import app.click2.SimpleCallback
import chatlist.ChatSession
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ScriptSubscribeResp
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.EmailManager
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.pojo.AppEmail
import com.zenmelin.oao.module.family.GroupChatActivity
import com.zenmelin.oao.module.family.GroupSysMessageActivity
import com.zenmelin.oao.module.game.story.island.IslandMessageActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.home.weidget.SystemConversionCommonItemView
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.areNotificationsEnabled
import com.zenmelin.wolf.common.protocol.Home
import app.event2.RefreshConversionRequestEvent
import app.event2.UserCellCompleteEvent
import app.format.FriendManager
import app.chat.im.ImManager
import io.rong.imlib.model.Conversation
import java.util.Locale
import java.util.regex.Pattern
import app.chat.ui.DialogClickListener
import app.chat.ui.DismissKeyboardAction
import app.chat.ui.MessageEntryClickListener
import app.chat.ui.SystemNotifyDismissAction
import app.model5.ItemRecord
import app.base2.LifecycleView
import org.greenrobot.eventbus.ThreadMode
import app.home.presenter.SocialMessagePresenter
import app.common.RedPointManager
import app.setting.SettingSwitchRepo
import app.setting.SettingSwitchType
import app.chat.callback2.SocialMsgView
import app.subscribe.SubscribeData
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe

/**
 * Conversation list screen: hosts a ChatSession child fragment and puts three fixed header rows
 * (email, comment and praise, subscribe) above it, each with its own content, timestamp and unread
 * count.
 */
class ConversationFragment : MvpFragment<LifecycleView>(), SocialMsgView, EmailManager.EmailCallback, ImManager.ConversationListener, SimpleCallback {

    var emailItem: SystemConversionCommonItemView? = null
    var commentItem: SystemConversionCommonItemView? = null
    var subscribeItem: SystemConversionCommonItemView? = null
    var conversationList: ChatSession? = null
    var noticeLayout: View? = null
    val disposables by lazy { CompositeDisposable() }

    /**
     * Returning true marks the event as handled by showing the top actions dialog; a null
     * conversation returns false and shows nothing.
     */
    override fun isConversationBlocked(conversation: Conversation?): Boolean {
        conversation?:return false
        DialogUtils.showTopActionsDialog(activity, conversation.isTop, DialogClickListener(0, conversation, this))
        return true
    }


    override fun getLayoutId(): Int = R.layout.fragment_conversations

    override fun getPageName(): String = "ConversationFragment"

    override fun initViews(rootView: View?) {
        // The child is added under tag "conversations"; when it attaches, onAttachFragment starts
        // the first email, praise and subscribe loads.
        childFragmentManager.beginTransaction().apply {
            conversationList = ChatSession.create(R.layout.layout_conversation_item , null).also {
                replace(R.id.fragment_container, it, "conversations")
            }
            commit()
        }
        noticeLayout = rootView?.findViewById(R.id.noticeLayout)

    }

    override fun setupWidgets() {
        // A zero count with the red flag set still shows 1, so a bare red dot appears as unread.
        // For example, count 0 with red true gives 1, and count 3 gives 3.
        RedPointManager.addListener("root.message.email") { _, count, red ->
            emailItem?.setUnreadCount(if (count > 0) count else if (red) 1 else 0)
        }
        // These keys must match the ones removed in onDestroyView, or the listeners outlive the
        // view.
        RedPointManager.addListener("root.message.comment") { _, count, _ ->
            commentItem?.setUnreadCount(count)
        }
        RedPointManager.addListener("root.message.subscribe") { _, count, _ ->
            subscribeItem?.setUnreadCount(count)
        }
    }

    override fun bindData() {
        // ignore
    }

    override fun createPresenter(): LifecycleView? = SocialMessagePresenter(this)

    override fun onEmailReceived(email: AppEmail?) {
        // A null email or an empty title falls back to the default label. A null email falls back
        // to the current system time for the timestamp.
        emailItem?.setContent(if (email != null && !TextUtils.isEmpty(email.title)) email.title else "通知")
        emailItem?.setTimestamp(email?.timestamp ?: AppController.get().getSystemCurrentTime())
    }

    override fun onSocialMsgReceived(msg: Home.SSocialMsg) {
        loadLatestPraise()
    }

    fun loadLatestPraise() {
        // Only one record is requested. An unsuccessful or empty response leaves the comment row
        // as it was.
        disposables.add(ApiClient.getApiService().getLatestRecordList("", 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.isSuccess && it.data != null && it.data.size > 0) {
                    val recordResponse = it.data[0]
                    recordResponse?.let { response ->
                        commentItem?.setContent(String.format(Locale.getDefault(), "%s%s了我的%s",
                            FriendManager.resolveRemark(response.operatorUid, response.operatorNickname),
                            AppHelper.getActionLabel(response.op, response.cType),
                            AppHelper.getTypeLabel(response.cType)))
                        commentItem?.setTimestamp(response.creatTs * 1000)
                    }
                }
            }))
    }

    fun loadSubscribeNotify() {
        // The list is queried only when the switch query succeeds and is on. Otherwise an empty
        // Result with code -1 is emitted, so the subscriber still receives one Result.
        disposables.add(SettingSwitchRepo.querySwitch(SettingSwitchType.SubscribeNotify)
            .subscribeOn(Schedulers.io())
            .flatMap { result -> // 获取订阅开关
                if (result.isSuccess && result.data) {
                    ApiClient.getApiService().queryScriptSubscribeList("" , 1)
                } else {
                    val result = Result<List<ScriptSubscribeResp>>()
                    result.code = -1
                    Observable.just(result)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result -> // 订阅列表
                if (result.isSuccess) {
                    if (result.data != null && result.data.isNotEmpty()) { // 订阅列表
                        result.data.firstOrNull()?.let {
                            val data = SubscribeData(it.userId, it.avatar, it.nickname, it.contentId, it.contentType, it.createTs, it.content, it.extra)
                            val content = data.content?: ""
                            // Strips anything shaped like a tag, so "<b>Ann</b> posted" becomes
                            // "Ann posted". The nickname is then replaced everywhere by the friend
                            // remark.
                            val cleanTextContent = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("")
                            subscribeItem?.setContent(cleanTextContent.replace(data.nickname.toString(), FriendManager.resolveRemark(data.userId, data.nickname).toString()))
                            subscribeItem?.setTimestamp(data.createTs)
                        }
                    } else {
                        // Empty lists, unsuccessful results and errors all clear the row, so an
                        // old entry is not left on screen.
                        subscribeItem?.setContent(null)
                        subscribeItem?.timestampView?.text = null
                    }
                } else {
                    subscribeItem?.setContent(null)
                    subscribeItem?.timestampView?.text = null
                }
            },  // error
                Consumer { error ->
                    subscribeItem?.setContent(null)
                    subscribeItem?.timestampView?.text = null
                }))
    }

    override fun onLoadFinished() {
        disposables?.add(EmailManager.Holder.INSTANCE.syncEmails(this, false))
    }

    override fun onLoadEmpty() {
        loadSubscribeNotify()
    }

    override fun run() {
        // queue a delayed list update unless one is already pending
        conversationList?.handler?.let {
            if (!it.hasMessages(35)) {
                it.sendEmptyMessageDelayed(35, 100L)
            }
        }
        // refresh runs on every call, separately from the delayed message above.
        conversationList?.refresh()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Only the ChatSession child starts the loads. Other child fragments attaching do nothing
        // here.
        if (childFragment is ChatSession) {
            disposables.add(EmailManager.Holder.INSTANCE.syncEmails(this, true))
            loadLatestPraise()
            loadSubscribeNotify()
        }
    }

    override fun onDestroyView() {
        // Subscriptions are disposed first, so no callback writes to header views after the view
        // is gone.
        disposables.clear()
        // 移除红点
        RedPointManager.removeListeners("root.message.email")
        RedPointManager.removeListeners("root.message.comment")
        RedPointManager.removeListeners("root.message.subscribe")
        ImManager.InstanceHolder.instance.also {
            // The listener is cleared only if it is still this fragment, so one registered later
            // by another instance stays in place.
            if (it.conversationListener === this) {
                it.conversationListener = null
            }
        }
        super.onDestroyView()
    }

    override fun onErrorLoginStatusClick(v: View) {
        ImManager.InstanceHolder.instance.loginHelper.login(EnvKeys.environmentKey(UserSession.getInstance().getUserId()))
        // The view stays disabled after a login starts; nothing in this class enables it again.
        v.isEnabled = false
    }

    override fun onConversationRemoved(conversation: Conversation?) {
        // Private and group conversations open different screens. Any other type, a null
        // conversation or a null userInfoProvider does nothing.
        if (conversation?.conversationType == Conversation.ConversationType.PRIVATE) {
            ImManager.InstanceHolder.instance.userInfoProvider?.also {
                val user = it.getUserFromConversation(conversation)
                if ("10010" == user.id) {
                    val context = requireActivity()
                    // The activity stack is reset before opening this screen, but not in the other
                    // branches.
                    ActivityStack.getInstance().finishCloseable()
                    val intent = Intent(context, GroupSysMessageActivity::class.java)
                    intent.putExtra("robotId", user.id)
                    context.startActivity(intent)
                } else if ("3001" == user.id) {
                    val context = requireActivity()
                    context.startActivity(Intent(context, IslandMessageActivity::class.java))
                } else {
                    ChatActivity.start(requireActivity(), ChatOne(user.avatar, user.nickname, EnvKeys.stripEnvPrefix(conversation.targetId)).apply {
                        tag = user.headWear
                        tagDetail = user.bubbleId
                    })
                }
            }
        } else if (conversation?.conversationType == Conversation.ConversationType.GROUP) {
            ImManager.InstanceHolder.instance.userInfoProvider?.also {
                val user = it.getUserFromConversation(conversation)
                val record = ItemRecord().apply {
                    name = user.id
                    label = user.nickname
                    count = user.rank
                }
                GroupChatActivity.start(requireActivity(), record)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The banner is hidden whenever notifications are enabled. Otherwise it shows once the
        // stored time has passed. The default -1 always counts as passed, because -1 minus now is
        // at most 0.
        if (areNotificationsEnabled(mActivity)) {
            if (noticeLayout?.visibility == View.VISIBLE) noticeLayout?.setVisibleIf(false)
        } else if (ProfileStorageUtil.prefsSecond.getLong("setNextSystemNotifyOpenFlag", -1L) - System.currentTimeMillis() <= 0) {
            // Click handlers are bound only when the banner goes from GONE to visible. An
            // INVISIBLE banner is left as is.
            if (noticeLayout?.visibility == View.GONE) {
                noticeLayout?.setVisibleIf(true)
                noticeLayout?.findViewById<View>(R.id.ignoreView)?.also {
                    it.setClickDebouncedDelay(100L, SystemNotifyDismissAction(this))
                }
                noticeLayout?.findViewById<View>(R.id.openView)?.also {
                    it.setClickDebouncedDelay(100L, DismissKeyboardAction(this))
                }
            }
        }

        // Headers are built only while the adapter has none, so repeated onResume calls don't add
        // them twice. With no list or adapter, the count is 0 and the add calls below do nothing.
        val headerCount = if ( conversationList == null || conversationList?.adapter == null ) 0 else conversationList?.adapter!!.headerLayoutCount
        if ( headerCount <= 0 ) {
            conversationList?.adapter?.removeAllHeaderView()

            emailItem = SystemConversionCommonItemView(requireContext()).apply {
                bind(R.drawable.bg_zhushou, "助手小龟", MessageEntryClickListener(this@ConversationFragment, 0))
                setContent("点击获通知详情")
                setUnreadCount(if (ProfileStorageUtil.prefs.getBoolean("user_has_new_email", false)) 1 else 0)
            }
            commentItem = SystemConversionCommonItemView(requireContext()).apply {
                bind(R.drawable.icon_plhz, "评论和赞", MessageEntryClickListener(this@ConversationFragment, 1))
                setContent("点击获取评论和点赞详情")
                setTimestamp(AppController.get().getSystemCurrentTime())
                setUnreadCount(ProfileStorageUtil.getDynamicUnreadCount())
            }
            subscribeItem = SystemConversionCommonItemView(requireContext()).apply {
                bind(R.drawable.icon_tgdy, "投稿订阅", MessageEntryClickListener(this@ConversationFragment, 2))
                setContent("点击获投稿订阅详情")
                setTimestamp(AppController.get().getSystemCurrentTime())
                setUnreadCount(ProfileStorageUtil.prefs.getInt("subscribe_un_read_message", 0))
            }

            // This add order sets the row order, and it matches the indices 0, 1 and 2 given to
            // MessageEntryClickListener.
            conversationList?.adapter?.addHeaderView(emailItem)
            conversationList?.adapter?.addHeaderView(commentItem)
            conversationList?.adapter?.addHeaderView(subscribeItem)

            conversationList?.recyclerView?.scrollToPosition(0)
            conversationList?.adapter?.setHeaderAndEmpty(true)
            conversationList?.adapter?.enableSwipeItem()

        }

        // Every resume reloads all three header sources and registers this fragment as the
        // conversation listener again.
        disposables?.add(EmailManager.Holder.INSTANCE.syncEmails(this, false))
        loadLatestPraise()
        loadSubscribeNotify()

        ImManager.InstanceHolder.instance.conversationListener = this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnRefreshConversionRequestEvent(event: RefreshConversionRequestEvent) {
        this.conversationList?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnUserCellCompleteEvent(event: UserCellCompleteEvent) {
        this.conversationList?.refreshCells()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reported only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) TrackingReporter.reportType(48)
    }

    companion object
}
