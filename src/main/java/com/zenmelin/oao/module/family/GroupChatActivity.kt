/*
 * Runs a group chat screen: it reads a group record from the launching intent, hosts a
 * message-list fragment keyed by the environment-prefixed group id, and routes text, emoji, image
 * and resend actions to that fragment or to the ChatPresenter. Before input and send actions, the
 * same two guards run in order: a dissolved group, then a missing record or a member count of zero
 * or less, each ending with a toast. Callbacks such as onBriefLoaded, onNoticeLoaded and
 * onNameChanged update that state or perform the send. Incoming gift messages for this group
 * become on-screen effects, and the listeners set up for this are removed in releaseResources.
 */
package com.zenmelin.oao.module.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.adapter.RoomNavigator
import app.base2.LifecycleView
import app.chat.callback.GroupNoticeView
import app.chat.image.ChatMessageHelper
import app.chat.image.ImageUploader
import app.chat.im.DeleteMessagesObservable
import app.chat.im.ImManager
import app.chat.im.MessageDispatcher
import app.chat.im.MessageListener
import app.chat.mapper.toEaseUser
import app.chat.presenter.ChatPresenter
import app.chat.presenter.ClearAllViewsAction
import app.chat.presenter.GroupNoticeConsumer
import app.chat.presenter.GroupNoticeErrorConsumer
import app.chat.presenter.ImageMessageBroadcaster
import app.chat.presenter.ShowErrorToastAction
import app.common.res.ResourceHelper
import app.dialog5.ChatInputFragment
import app.dialog5.DismissingEmojiFilter
import app.dialog5.UiCallback
import app.event2.GroupEvent
import app.family.dialog.GroupNoticeDialog
import app.family.group.GroupEmojiSendAction
import app.family.group.GroupInputVisibilityAction
import app.family.group.GroupInviteResultMapper
import app.family.group.GroupSendTextAction
import app.gift.AppEffectHelper
import app.gift.GiftCache
import app.gift.GiftReceiveCallback
import input.InputCallback
import app.model5.ItemRecord
import app.net.ApiClient
import app.util.AppUtils
import app.util2.CollectionUtils
import app.util2.DisplayUtil
import app.util2.LogUtils
import app.util2.NetworkUtils
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import com.zenmelin.app.chat.ui.GroupEaseMessageFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GroupNoticeResult
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.manager.CustomEmojiManager
import com.zenmelin.oao.module.chat.PhotoPreviewActivity
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.luck.picture.lib.entity.LocalMedia
import com.torreria.uix.UIBadgeLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.Subscribe
import message.model.MessageExtra
import org.greenrobot.eventbus.ThreadMode
import u6.PictureHelper
import ui.dialogs.ChatAuthorityHelper

/**
 * Serves as the group view for ChatPresenter (passed in createPresenter) and as the listener for
 * IM message actions, gift effects and incoming messages; groupDetail.count doubles as the
 * membership flag read by the send guards.
 */
class GroupChatActivity : TitleBarMVPActivity<LifecycleView>(), InputCallback, GroupNoticeView, ImManager.MessageActionListener, GiftReceiveCallback, MessageListener, UiCallback {

    /**
     * Group record from the intent; its count field is the member count, and a value of zero or
     * less makes the guards report that the user has left the group. markDissolved sets it to -1.
     */
    var groupDetail: ItemRecord? = null
    /**
     * Plain group id copied from groupDetail.name; IM targets are built from it with
     * EnvKeys.environmentKey, while GroupEvent matching compares the unprefixed name directly.
     */
    var groupId: String? = null
    /**
     * Current user as a chat participant, built in restoreState; its rank is overwritten with the
     * member count whenever a brief loads, and onConfirmed will not upload images while it is
     * null.
     */
    private var selfUser: EaseUser? = null
    var messageFragment: GroupEaseMessageFragment? = null
    var messageInputView: TextView? = null
    var sendButton: TextView? = null
    private var inputFragment: ChatInputFragment? = null
    private var emojiButton: ImageView? = null
    var otherButton: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_family_group_chat
    }

    /**
     * Set when a successful brief lookup returns no group; it is checked before the membership
     * guard so a dissolved group gets its own toast, and onBriefLoaded clears it when a brief
     * arrives again.
     */
    var dissolved = false

    /**
     * Also forces count to -1, so any check that looks only at count treats the group as left.
     */
    private fun markDissolved() {
        dissolved = true
        groupDetail?.let { it.count = -1 }
    }



    /**
     * Fetches the group brief and the group notice only when groupId is set; refreshRoomInfo runs
     * in every case.
     */
    override fun initView() {
        val gid = groupId
        if (gid != null) {
            // 拉取群简介
            (getPresenter() as? ChatPresenter)?.loadGroupBrief(gid)

            // The notice fetch needs the presenter for its consumers and for addDisposable, so it
            // is skipped when the presenter is not a ChatPresenter.
            val chatPresenter = getPresenter() as? ChatPresenter
            if (chatPresenter != null) {
                // 读取本地版本并拉取公告
                val cacheKey = "group_notice_version_$gid"
                // The key includes the group id, so each group keeps its own notice version; a
                // group with nothing stored reads as version 0.
                val localVersion = ProfileStorageUtil.getPrefHelper().getInt(cacheKey, 0)

                chatPresenter.addDisposable(
                    ApiClient.getChatApi().getClanNotice(gid, localVersion)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            GroupNoticeConsumer(chatPresenter),
                            GroupNoticeErrorConsumer(chatPresenter)
                        )
                )
            }
        }
        (getPresenter() as? ChatPresenter)?.refreshRoomInfo()
    }

    companion object {
        private const val REQ_GROUP_SETTINGS = 1

        /**
         * Closes the activities ActivityStack treats as closeable, then starts this screen with
         * the record under "family_detail", the same key onIntentReceived reads back.
         */
        fun start(context: Context, record: ItemRecord) {
            ActivityStack.getInstance().finishCloseable()
            val intent = Intent(context, GroupChatActivity::class.java)
            intent.putExtra("family_detail", record)
            context.startActivity(intent)
        }
    }


    /**
     * Three outcomes: success with a brief restores the group (clears dissolved, copies memNum
     * into the record and the self user's rank, retitles the bar); success with no brief marks the
     * group dissolved; a failed load changes nothing. Example: memNum 12 sets both
     * groupDetail.count and selfUser.rank to 12.
     */
    override fun onBriefLoaded(isSuccess: Boolean, brief: GroupBrief?) {
        if (isSuccess && brief != null) {
            dissolved = false
            groupDetail?.count = brief.memNum
            selfUser?.rank = brief.memNum
            titleBar?.setTitleViewText(brief.name)
        } else if (isSuccess && brief == null) {
            markDissolved()
        }
    }

    /**
     * Image messages built elsewhere arrive here and go out to the environment-keyed group id only
     * after the dissolved and membership guards pass and the fragment exists.
     */
    override fun onImageSent(message: ImageMessage) {
        if (dissolved) {
            showToast("该群已解散")
            return
        }
        val info = groupDetail
        if (info == null || info.count <= 0) {
            showToast("你已退出该群聊")
            return
        }
        val fragment = messageFragment
        if (fragment != null) {
            fragment.sendGroupMessage(EnvKeys.environmentKey(groupId), message)
        }
    }

    /**
     * ChatPresenter receives this activity as its group view; the other methods cast
     * getPresenter() back to ChatPresenter and skip their work when the cast fails.
     */
    override fun createPresenter(): LifecycleView {
        return ChatPresenter(groupView = this)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    /**
     * On a fresh start it builds the message fragment with the self user and the environment-keyed
     * group id as arguments and commits it under the "message" tag; in both branches it then finds
     * the input views and sets up gift effects.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        if (savedInstanceState == null) {
            val userProfile = UserSession.getInstance().user
            // The record's member count, or 0 without a record, goes into the self user here;
            // onBriefLoaded later replaces it with the server's memNum.
            selfUser = userProfile.toEaseUser(groupDetail?.count ?: 0)
            val bundle = Bundle()
            bundle.putParcelable("ease_chat_self", selfUser)
            bundle.putString("group_ease_id", EnvKeys.environmentKey(groupId))
            val fragment = GroupEaseMessageFragment()
            fragment.setArguments(bundle)
            messageFragment = fragment
            val transaction = AppUtils.beginTransaction(
                supportFragmentManager, supportFragmentManager
            )
            transaction.replace(R.id.frameLayout, fragment, "message")
            transaction.commit()
        } else {
            // After recreation the fragment is found again by the "message" tag committed above
            // instead of being built anew, so the two tags must match. selfUser is built again from
            // the current session user.
            messageFragment = supportFragmentManager.findFragmentByTag("message") as? GroupEaseMessageFragment
            selfUser = UserSession.getInstance().user.toEaseUser(groupDetail?.count ?: 0)
        }

        // These views are looked up here, so the click bindings in initListener only attach if
        // this ran first; with null views the ?. bindings are skipped.
        messageInputView = findViewById(R.id.tv_send_message)
        sendButton = findViewById(R.id.btn_send)

        // 标题设为群名
        titleBar?.setTitleViewText(groupDetail?.label)
        // 隐藏送礼按钮
        findViewById<UIBadgeLayout>(R.id.iv_send_gift)?.visibility = View.GONE
        // 底部表情和更多按钮
        emojiButton = findViewById(R.id.iv_custom_emoji)
        otherButton = findViewById(R.id.iv_other)

        // 礼物特效
        chatPopupManager = AppEffectHelper.Builder()
            .build(findViewById<ViewGroup>(android.R.id.content))
        chatPopupManager?.registerHandler()
        // This activity gets the helper's gift callbacks (onGiftReceived is empty) and is also
        // added to MessageDispatcher's listeners below, so onMessageReceived can turn this group's
        // gift messages into effects; the listener is removed and the helper released in
        // releaseResources.
        chatPopupManager?.giftListener = this

        // 监听群消息以展示礼物特效
        MessageDispatcher.messageListeners.add(this)
    }

    /**
     * Overlays gift animations on the activity's content view; created in restoreState and
     * resumed, paused and released with the activity.
     */
    private var chatPopupManager: AppEffectHelper? = null

    /**
     * A missing extra, or one that is not an ItemRecord, leaves groupDetail and groupId null,
     * which skips the brief and notice loads and makes the guards report that the user left.
     */
    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // 从意图获取群信息
        groupDetail = intent?.getSerializableExtra("family_detail") as? ItemRecord
        groupId = groupDetail?.name
    }

    /**
     * Wires the settings button, the text field, the send button and the emoji and more buttons;
     * each path repeats the dissolved and membership guards before acting.
     */
    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            if (dissolved) {
                showToast("该群已解散")
                return@setEndPrimaryViewClickListener
            }
            val info = groupDetail
            if (info == null || info.count <= 0) {
                showToast("你已退出该群聊")
                return@setEndPrimaryViewClickListener
            }
            // An absent group id is sent as an empty string; the settings result returns to
            // onActivityResult under REQ_GROUP_SETTINGS.
            val id = (groupId ?: "")
            val intent = Intent(this, GroupSettingsActivity::class.java)
            intent.putExtra("EXTRA_ID", id)
            startActivityForResult(intent, REQ_GROUP_SETTINGS)
        }

        // Tapping the text field opens the input dialog in mode 1; the emoji and more buttons
        // below use modes 2 and 3. The 100 ms debounce drops rapid repeat taps.
        messageInputView?.setClickDebouncedDelay(100L) {
            showInputDialog(
                this@GroupChatActivity,
                1
            )
        }

        // Sends only with a network and non-empty text: it hides the keyboard, passes the text to
        // sendGroupText and clears the field; without a network only a toast appears.
        sendButton?.setClickDebouncedDelay(100L) {
            if (NetworkUtils.isNetworkAvailable(currentActivity)) {
                if (!TextUtils.isEmpty(messageInputView?.text)) {
                    val view = it
                    DisplayUtil.hideSoftInputFor(this@GroupChatActivity, view)
                    sendGroupText(this, messageInputView?.text.toString())
                    messageInputView?.text = ""
                }
            } else {
                showNoNetworkToast()
            }
        }

        emojiButton?.setClickDebouncedDelay(100L) {
            showInputDialog(
                this@GroupChatActivity,
                2
            )
        }

        otherButton?.setClickDebouncedDelay(100L) {
            showInputDialog(
                this@GroupChatActivity,
                3
            )
        }

        // The IM manager holds one action listener, so this screen receives clicks, long clicks
        // and resends until releaseResources sets it back to null.
        ImManager.InstanceHolder.instance.messageActionListener = this
    }

    /**
     * Opens ChatInputFragment unless a guard fails or one is already showing, which stops quick
     * taps from stacking two dialogs. The dialog caps input at 140 characters, starts with the
     * current field text, hides the gift button, sends emoji through GroupEmojiSendAction and text
     * through GroupSendTextAction.
     */
    private fun showInputDialog(activity: GroupChatActivity, type: Int) {
        if (activity.dissolved) {
            activity.showToast("该群已解散")
            return
        }

        val info = activity.groupDetail
        if (info == null || info.count <= 0) {
            activity.showToast("你已退出该群聊")
            return
        }

        val shown = (activity.inputFragment?.isDialogShowing() == true)
        if (shown) return

        // 创建并显示输入弹窗
        ChatInputFragment().also {
            it.arguments = Bundle().apply {
                putInt("layoutId", R.layout.layout_chat_common_input)
            }
            it.emojiFragment.filter = DismissingEmojiFilter(
                GroupEmojiSendAction(activity),
                it
            )
            it.sendGiftVisible = false
            it.setHint("")
            it.setMaxLength(140)
            it.setContent(activity.messageInputView?.text)
            it.onConfirm = GroupInputVisibilityAction(activity)
            it.validator = GroupSendTextAction(activity)
            activity.inputFragment = it
        }.show(activity.supportFragmentManager, "family_group_input")
        // The caller's mode (1, 2 or 3) is applied after show() through the stored fragment
        // reference.
        activity.inputFragment?.inputMode = type
    }


    /**
     * A true result from checkNetwork stops first, then the two guards; the text is not sent here
     * but handed to the presenter's sensitive-content check together with the plain group id.
     */
    fun sendGroupText(activity: GroupChatActivity, text: String) {
        if (activity.checkNetwork()) return

        if (activity.dissolved) {
            activity.showToast("该群已解散")
            return
        }
        val info = activity.groupDetail
        if (info == null || info.count <= 0) {
            activity.showToast("你已退出该群聊")
            return
        }
        val presenter = activity.getPresenter() as? ChatPresenter ?: return
        presenter.checkSensitiveMessage(activity.groupId.orEmpty(), text)
    }

    override fun onDone() {}

    /**
     * With enable false the text was rejected and value is shown as a toast. With enable true and
     * a fragment present, the text goes out as a TextMessage whose extra carries the sender's
     * profile, built with the record's count, or 127 when there is no record.
     */
    override fun onNameChanged(value: String?, enable: Boolean) {
        if (true == enable) {
            val memberCount = groupDetail?.count ?: 127
            if (null != value && null != messageFragment) {
                val manager = ImManager.InstanceHolder.instance
                // If IM is disconnected, the current user's env-keyed IM login is started again
                // and the text is dropped with a no-network toast.
                if (!manager.isImConnected()) {
                    val envKey = EnvKeys.environmentKey(UserSession.getInstance().getUserId())
                    manager.loginHelper.login(envKey)
                    showToast(getString(ResourceHelper.getStringId("no_network")))
                    return
                } else {
                    // Both analytics events are sent only on the connected path, right before the
                    // message goes out.
                    AnalyticsEvents.sendChatContentEvent("group")

                    UserSession.getInstance().getUserId()
                    AnalyticsEvents.sendMessageEvent()
                    val userProfile = UserSession.getInstance().user
                    // buildUserExtra receives the new TextMessage's own extra, so any existing
                    // extra content is merged with the user's fields.
                    messageFragment?.sendGroupMessage(
                        EnvKeys.environmentKey(groupId),
                        TextMessage.obtain(value).apply {
                            extra = ChatMessageHelper.buildUserExtra(
                                userProfile.toEaseUser(memberCount),
                                extra
                            ).build()
                        }
                    )
                }
            }
        } else {
            showToast(value)
        }
    }

    /**
     * A null result changes nothing; a result with an empty notice stores its version without
     * showing a dialog.
     */
    override fun onNoticeLoaded(result: GroupNoticeResult?) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.notice)) {
                GroupNoticeDialog(this, result.notice).show()
            }
            ProfileStorageUtil.getPrefHelper().putInt(result.version, "group_notice_version_$groupId")
        }
    }

    /**
     * When loading ends, the message list refreshes its item status through scheduleRefreshStatus.
     */
    override fun onLoadEnd() {
        messageFragment?.adapter?.scheduleRefreshStatus()
    }

    /**
     * EventBus delivers GroupEvent on the main thread; only events whose groupId equals the
     * record's name refresh the list, and nothing happens once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMainThreadAccept(event: GroupEvent) {
        if (!isFinishing) {
            if (groupDetail?.name == event.groupId) {
                messageFragment?.adapter?.scheduleRefreshStatus()
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK: when the settings screen returns OK with data, the brief is
     * reloaded so the title, member count and dissolved flag reflect changes made there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1 && data != null && requestCode == REQ_GROUP_SETTINGS) {
            val gid = groupId
            if (gid != null) {
                (getPresenter() as? ChatPresenter)?.loadGroupBrief(gid)
            }
        }
    }

    // —— 实时接收：只处理来自当前群的礼物消息 ——
    override fun onMessageReceived(msg: Message, reconnectType: Int, hasGiftEffect: Boolean, hasNew: Boolean) {
        // Handles only gift messages in the group conversation whose target equals this group's
        // environment key. The sender's nickname and avatar come from the message extra JSON, with
        // empty strings for missing keys; an unknown gift id returns without an effect, the
        // current user is always the receiver, and any exception is printed and dropped.
        if (null != msg) {
            val targetId = EnvKeys.environmentKey(groupId)
            val isGroupMsg =
                msg.targetId == targetId &&
                        msg.conversationType == Conversation.ConversationType.GROUP
            if (isGroupMsg && msg.content is GroupGiftMessage) {
                if (msg.targetId == targetId) {
                    try {
                        val giftExtra = MessageExtra((msg.content as GroupGiftMessage))
                        val extra = giftExtra.json
                        val giftId = (msg.content as GroupGiftMessage).giftId
                        val giftCount = (msg.content as GroupGiftMessage).giftCount
                        // The sender id has the environment prefix removed, the reverse of
                        // environmentKey.
                        val fromUserId = EnvKeys.stripEnvPrefix(msg.senderUserId)
                        val originalSenderNickname = extra.optString("ease_user_nickname", "")
                        val originalSenderAvatar = extra.optString("ease_user_avatar", "")
                        val giftInfo = GiftCache.findGiftInfo(giftId) ?: return
                        val sender =
                            SimpleUser(fromUserId, originalSenderNickname, originalSenderAvatar, 0)
                        val userProfile = UserSession.getInstance().user
                        val receiver = SimpleUser(
                            userProfile.id, userProfile.nickname,
                            userProfile.avatar, 0
                        )
                        chatPopupManager?.showGiftEffect(
                            GiftReceive(
                                sender,
                                receiver,
                                giftInfo,
                                giftCount
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The effect helper follows the activity: resumed after super.onResume and paused before
     * super.onPause.
     */
    override fun onResume() {
        super.onResume()
        chatPopupManager?.resume()
    }

    override fun onPause() {
        chatPopupManager?.pause()
        super.onPause()
    }

    /**
     * A visible game selector is closed first and consumes the back press.
     */
    override fun onBackPressed() {
        if (StartGameManager2.dismissSelectorIfShown()) return
        super.onBackPressed()
    }

    /**
     * Gift effects come from onMessageReceived instead, so this callback does nothing.
     */
    override fun onGiftReceived(gift: Item.SGiftReceive) {}

    /**
     * Undoes the registrations made in initListener and restoreState before the base release, so
     * the IM manager and dispatcher stop calling into this screen.
     */
    override fun releaseResources() {
        // 解绑监听，避免泄漏
        ImManager.InstanceHolder.instance.messageActionListener = null
        MessageDispatcher.messageListeners.remove(this)
        chatPopupManager?.release()
        super.releaseResources()
    }

    /**
     * Resends through the IM message helper with the fragment's loadMoreListener after the same
     * two guards; the message's status is set to SENT before the call, and nothing is sent while
     * the fragment is null.
     */
    override fun onMessageResend(message: Message) {
        if (dissolved) {
            showToast("该群已解散")
            return
        }
        val info = groupDetail
        if (info == null || info.count <= 0) {
            showToast("你已退出该群聊")
            return
        }
        message.sentStatus = Message.SentStatus.SENT
        messageFragment?.let {
            ImManager.InstanceHolder.instance.messageHelper
                .sendMessage2(message, it.loadMoreListener)
        }
    }

    /**
     * Only image messages with a media URL open PhotoPreviewActivity; other content is ignored and
     * any exception is printed.
     */
    override fun onMessageClick(message: Message) {
        try {
            if (message.content != null) {
                if (message.content is ImageMessage) {
                    val mediaUrl = (message.content as ImageMessage).getMediaUrl()
                    if (null != mediaUrl) {
                        PhotoPreviewActivity.start(
                            this,
                            mediaUrl.toString()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Opens a member's profile in group context only for messages whose direction is not SEND and
     * whose sender id is non-empty and not the current user.
     */
    override fun onMessageAvatarClick(
        view: View,
        user: EaseUser,
        message: Message
    ) {
        if (message.getMessageDirection() != Message.MessageDirection.SEND && !TextUtils.isEmpty(
                user.id
            ) && !AppUtils.isCurrentUserId(user.id)
        ) {
            UserDetailLauncher.openForGroup(
                currentActivity,
                ChatOne(user.avatar, user.nickname, user.id),
                groupId ?: ""
            )
        }
    }



    /**
     * Dispatches on the action string from the message list; unknown actions do nothing. Each
     * background task is added to the presenter's disposables and reports back on the main thread.
     */
    override fun onMessageLongClick(
        view: View,
        action: String,
        msg: Message,
        extras: MutableMap<String, Any>?
    ) {
        LogUtils.debugFormat("ActionRequest", "action:$action extras:$extras")
        if ("DELETE" == action) {
            (getPresenter() as? ChatPresenter)?.run {
                val imManager = ImManager.InstanceHolder.instance.messageHelper
                msg.conversationType
                // Only the long-pressed message is deleted; a false result and an error both show
                // the failure toast, while success refreshes the list.
                val ids = intArrayOf(msg.messageId)
                addDisposable(
                    Observable.create(
                        DeleteMessagesObservable(
                            imManager,
                            ids
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it) {
                                messageFragment?.adapter?.scheduleRefreshStatus()
                            } else {
                                this@GroupChatActivity.showToast("删除失败")
                            }
                        }, {
                            it.printStackTrace()
                            this@GroupChatActivity.showToast("删除失败")
                        })
                )
            }
        } else if ("GROUP_CREATE_INVITE" == action) {
            val inviteMessage = msg.content
            if (inviteMessage is GroupCreateInviteMessage) {
                // Invitations already sent are skipped without a toast. The request uses the group
                // id without its environment prefix plus the two checkbox flags from the message,
                // GroupInviteResultMapper handles the reply using the original message, and the
                // loading dialog is dismissed in both outcomes.
                if (!inviteMessage.isInvitedBefore()) {
                    showLoadingDialog("邀请中...", true)
                    (getPresenter() as? ChatPresenter)?.run {
                        val gid = EnvKeys.stripEnvPrefix(msg.targetId)
                        addDisposable(
                            ApiClient.getChatApi().inviteAllMembers(
                                gid,
                                inviteMessage.isFansChecked(),
                                inviteMessage.isDateInChecked()
                            )
                                .flatMap(GroupInviteResultMapper(msg, inviteMessage))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    this@GroupChatActivity.dismissLoading()
                                    messageFragment?.adapter?.scheduleRefreshStatus()
                                    this@GroupChatActivity.showToast("邀请成功")
                                }, {
                                    this@GroupChatActivity.dismissLoading()
                                    this@GroupChatActivity.showToast("邀请失败，请稍候重试！")
                                })
                        )
                    }
                }
            }
        } else if ("OPEN_ROOM" == action) {
            val content = msg.content
            if (content is ShareUserScriptMessage) {
                // Only shared user scripts open the game starter, tagged with the "group" source
                // and the script id.
                TrackingReporter.reportType(26)
                StartGameManager2.showStartGameView(this, "group", content.scriptId)
            }
        } else if ("SCRIPT_DETAIL" == action) {
            val content = msg.content
            // Shared game scripts and shared user scripts both open the same script detail screen
            // with their own script id.
            if (content is ShareGameScriptMessage) {
                val scriptId = content.scriptId
                ScriptDetailActivity.start2(this, -0x1, scriptId, true, 0x2, false)
            } else if (content is ShareUserScriptMessage) {
                val scriptId = content.scriptId
                ScriptDetailActivity.start2(this, -0x1, scriptId, true, 0x2, false)
            }
        } else if ("ADD_EMOJI" == action) {
            // 群里消息同样允许“添加表情”
            val anchorView = view.findViewById<View>(R.id.message_container)
            val contentView = view.findViewById<View>(R.id.content)
            // The popup anchors to the message container; list scrolling is off while it shows and
            // onDismiss turns it back on, so the two callbacks must stay paired.
            messageFragment?.scrollEnabled = false
            val gapPx = dpToPx(0)
            // Only image messages can become emoji: the media URL is passed to addEmojiFromRemote2
            // with a loading dialog, and ToastPairConsumer and AddFailureConsumer report the
            // outcome.
            val onAdded: (View) -> Unit = {
                val content = msg.content
                if (content is ImageMessage) {
                    val url = content.mediaUrl
                    showLoadingDialog("正在添加...", true)
                    val chatPresenter = getPresenter() as? ChatPresenter
                    if (chatPresenter != null) {
                        chatPresenter.addDisposable(
                            CustomEmojiManager.instance
                                .addEmojiFromRemote2(url.toString())
                                .subscribe(
                                    ToastPairConsumer(this),
                                    AddFailureConsumer(this)
                                )
                        )
                    }
                }
            }
            val onDismiss: () -> Unit = {
                messageFragment?.scrollEnabled = true
            }
            ChatAuthorityHelper
                .showAnchoredPopup(
                    anchorView, contentView,
                    gapPx, dpToPx(5),
                    onAdded, onDismiss
                )
        }else if ("JOIN_ROOM" == action) {
            // 尝试加入房间
            val extras = extras ?: return
            // A missing extras map, room number or gameType stops without a toast; gameType must
            // already be an Int, so other numeric types stop here too.
            val roomNo = extras["roomNo"]?.toString() ?: return
            val gameTypeNum = extras["gameType"] as? Int ?: return
            // Number 6 maps to CP_LIVE directly; any other number goes through forNumber, and a
            // null or UNKNOWN_GAME_TYPE result shows the upgrade toast. Example: gameType 6 joins
            // a CP_LIVE room with the given roomNo and the message's sent time.
            val gameType = if (gameTypeNum == 6) {
                Defined.GameType.CP_LIVE
            } else {
                Defined.GameType.forNumber(gameTypeNum)
            }
            if (gameType != null && gameType != Defined.GameType.UNKNOWN_GAME_TYPE) {
                RoomNavigator.joinRoom(
                    gameType,
                    roomNo,
                    1,
                    "abcd",
                    msg.sentTime
                )
            } else {
                showToast("未知消息类型，请升级版本查看")
            }
        }
    }

    /**
     * Picking local media takes the same path as onConfirmed.
     */
    override fun onLocalMedia() = onConfirmed()

    /**
     * Opens the picture picker for up to nine images and collects each item's availablePath. The
     * upload runs only when that list is non-empty, checkNetwork returns false, the fragment and
     * self user exist and both guards pass.
     */
    override fun onConfirmed() {
        PictureHelper.launchFromActivity(
            this,
            "发送", maxSelect = 9, initials = null, aspectRatioX = 0f
        ) { medias: ArrayList<LocalMedia> ->
            val uploadPictures = java.util.ArrayList<String>(medias.size)
            for (media in medias) {
                uploadPictures.add(media.availablePath)
            }
            if (!CollectionUtils.isEmpty(uploadPictures)) {
                if (!checkNetwork() && !checkNetwork() && !CollectionUtils.isEmpty(uploadPictures)
                    && messageFragment != null && selfUser != null
                ) {
                    if (dissolved) {
                        showToast("该群已解散")
                        return@launchFromActivity
                    }
                    val info = groupDetail
                    if (info == null || info.count <= 0) {
                        showToast("你已退出该群聊")
                        return@launchFromActivity
                    }
                    UserSession.getInstance().getUserId()
                    AnalyticsEvents.sendMessageEvent()
                    showLoadingDialog("发送中", true)
                    val eu = selfUser
                    if (eu != null) {
                        val chatPresenter = getPresenter() as? ChatPresenter
                        if (chatPresenter != null) {
                            // The presenter's uploader is created on first use and then reused,
                            // with its callbacks replaced for every batch. Pending handler
                            // messages and the previous task list are cleared before the new URLs
                            // and user are set, so a new batch does not mix with an unfinished
                            // one; the handler message then starts the upload.
                            if (chatPresenter.primaryHelper == null) {
                                chatPresenter.primaryHelper = ImageUploader(2)
                            }
                            val helper = chatPresenter.primaryHelper
                            if (null != helper) {
                                helper.onSuccess = ImageMessageBroadcaster(chatPresenter)
                                helper.onComplete = ClearAllViewsAction(chatPresenter)
                                helper.onError = ShowErrorToastAction(chatPresenter)
                                val handler = helper.handler
                                handler.removeCallbacksAndMessages(null)
                                helper.task?.clear()
                                helper.urls = uploadPictures
                                helper.user = eu
                                helper.retryCount = -1
                                handler.sendEmptyMessage(1001)
                            }
                        }
                    }
                }
            }
        }
    }
}
