/*
 * Shows and edits the settings of one chat group identified by groupId: its header, name, avatar,
 * location, introduction, notice, members, mute switch, invite link, report entry, and a disband
 * or quit action. Loading goes through the presenters, which call back onFamilyDetailLoaded and
 * onFamilyMembersLoaded to fill the views. A uRank of 1 marks the user as owner and unlocks
 * editing. Edits go out through the presenter's onFamilyUpdated, either from the mute switch or
 * after an editor screen returns to onActivityResult. Each reply lands in onFamilyOperationDone
 * keyed by field name, and any success sets hasChanged, which onBackPressed hands back to the
 * caller.
 */
package com.zenmelin.oao.module.family

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.chat2.CacheHolder
import app.message.ChatHistoryLoader
import app.message.TextMessageMapper
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.family.data.GroupUserBrief
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIFoldLayout
import app.family.FamilyDetailView
import app.family.FamilyStatusView
import app.family.FamilyManageView
import de.hdodenhof.circleimageview.CircleImageView
import app.family3.FamilyPresenter
import app.family3.GroupPresenter
import app.family.group.GroupAvatarUploadAction
import app.family.group.GroupLocationUpdateAction
import app.family.group.GroupReportStarter
import app.family.group.GroupSettingsDialogListener
import app.family.group.GroupSettingsErrorConsumer
import app.chat.im.ImManager
import app.image.transform.GlideApp
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage
import java.io.File
import u6.PictureHelper
import app.location.LocationPickerArgs
import app.server.ServerUrls
import share.ShareHelper
import share.ShareRoomData
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The activity is its own status and detail view, and FamilyPresenter from createPresenter is the
 * FamilyManageView that carries out the load and update requests.
 */
class GroupSettingsActivity : TitleBarMVPActivity<FamilyManageView>(), FamilyStatusView, FamilyDetailView {
    @JvmField
    var groupId: String = ""
    /**
     * Null until onFamilyDetailLoaded succeeds. Most click handlers do nothing while it is null,
     * so taps before loading are ignored.
     */
    private var detail: FamilyDetailResponse.Result?= null
    /**
     * Set only by onFamilyDetailLoaded, from uRank == 1, and read by every edit handler and the
     * disband/quit dialog.
     */
    private var isOwner = false
    /**
     * Becomes true after any successful update, quit or disband, and makes onBackPressed return
     * RESULT_OK with the hasAnyChanged extra.
     */
    private var hasChanged = false
    /**
     * Created on the first owner tap on the location row and reused after that; releaseResources
     * resets it.
     */
    private var menuPopup: LocationPickerArgs ?= null
    private var avatarLayout: View ?= null
    private var avatarView: ImageView ?= null
    private var nameView: TextView ?= null
    private var idView: TextView ?= null
    private var groupInviteLayout: View? = null
    private var groupNameLayout: View? = null
    private var groupNameView: TextView? = null
    private var groupAvatarLayout: View? = null
    private var groupAvatarView: ImageView? = null
    private var groupLocationLayout: View? = null
    private var groupLocationView: TextView? = null
    private var groupIntroduceLayout: View? = null
    private var groupIntroduceView: TextView? = null
    private var groupIntroduceSubView: TextView? = null
    private var groupNoticeLayout: View? = null
    private var groupNoticeView: TextView? = null
    private var groupNoticeSubView: TextView? = null
    private var groupMemberLayout: View? = null
    private var groupMemberView: UIFoldLayout? = null
    private var groupForbidNotifyView: SwitchCompat? = null
    private var groupReportLayout: View? = null
    private var groupOperateLayout: View? = null
    private var groupOperateView: TextView? = null
    /**
     * A single bound reference, so the same listener object can be detached and reattached around
     * each mute request.
     */
    private val checkedChangeListener = ::onCheckedChanged

    /**
     * Binds all views once. The operate and report rows stay hidden until onFamilyDetailLoaded
     * knows the user's rank.
     */
    override fun initData() {
        avatarLayout = findViewById(R.id.avatarLayout)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)
        idView = findViewById(R.id.idView)
        groupNameLayout = findViewById(R.id.groupNameLayout)
        groupNameView = findViewById(R.id.groupNameView)
        groupAvatarLayout = findViewById(R.id.groupAvatarLayout)
        groupAvatarView = findViewById(R.id.groupAvatarView)
        groupLocationLayout = findViewById(R.id.groupLocationLayout)
        groupLocationView = findViewById(R.id.groupLocationView)
        groupIntroduceLayout = findViewById(R.id.groupIntroduceLayout)
        groupIntroduceView = findViewById(R.id.groupIntroduceView)
        groupIntroduceSubView = findViewById(R.id.groupIntroduceSubView)
        groupNoticeLayout = findViewById(R.id.groupNoticeLayout)
        groupNoticeView = findViewById(R.id.groupNoticeView)
        groupNoticeSubView = findViewById(R.id.groupNoticeSubView)
        groupMemberLayout = findViewById(R.id.groupMemberLayout)
        groupMemberView = findViewById(R.id.groupMemberView)
        groupForbidNotifyView = findViewById(R.id.groupForbidNotifyView)
        groupInviteLayout = findViewById(R.id.groupInviteLayout)
        groupReportLayout = findViewById(R.id.groupReportLayout)
        groupOperateLayout = findViewById(R.id.groupOperateLayout)
        groupOperateView = findViewById(R.id.groupOperateView)
        groupOperateLayout?.setVisibleIf(false)
        groupReportLayout?.setVisibleIf(false)

    }

    override fun initView() {
       // Starts the first load; the views it fills were bound in initData.
       loadGroupData()
    }

    override fun initListener() {
        // Opens the full group detail screen for any member. Unlike the rows below, it does not
        // wait for the detail.
        avatarLayout?.setClickDebouncedDelay(100L) {
            GroupDetailActivity.start(this, groupId)
        }
        groupInviteLayout?.setClickDebouncedDelay(100L) {
            // Builds an invite share from the loaded detail. Name, avatar and description are
            // URL-encoded before they go into the clan/invite query, and a null description
            // becomes empty. ServerUrls.buildAgentUrl turns the relative path into the shared
            // link, and the share text starts with the group id.
            detail?.let {
                ShareHelper.shareFromTitleBar(this, ShareRoomData("", "").also { link->
                    val clanId = it.id
                    link.shareTitle = ""
                    link.shareImage = clanId
                    link.shareContent = "${clanId},快来加入我们吧~"
                    val fromUid = UserSession.getInstance().userId
                    val clanName = AppHelper.urlEncode(it.clanName)
                    val clanAvatar = AppHelper.urlEncode(it.clanAvatar)
                    val clanDesc = AppHelper.urlEncode(it.clanDesc ?: "")
                    val url = "clan/invite?fromUid=$fromUid&clanId=$clanId&clanName=$clanName" +
                        "&clanAvatar=$clanAvatar&clanDesc=$clanDesc"
                    link.shareUrl = ServerUrls.buildAgentUrl(url)
                    link.btnLabel = ""
                })
            }
        }
        groupNameLayout?.setClickDebouncedDelay(100L) {
            detail?.let {
                // Non-owners only get a toast. Owners open the editor with request code 1 and a
                // one-line, 10-character style; onActivityResult maps code 1 back to the "name"
                // field.
                if (isOwner) {
                    val style = UserStoryUploadEditActivity.EditStyle(showLabel = false,
                        maxCount = 10, maxLines = 1, height = dpToPx(40), hint = "",
                        contentGravity = Gravity.START or Gravity.CENTER_VERTICAL)
                    GroupSettingsEditActivity.start(this, 1,
                        style, "", it.clanName)
                } else {
                    showToast("")
                }
            }
        }
        groupAvatarLayout?.setClickDebouncedDelay(100L) {
            if (detail != null) {
                if (isOwner) {
                    // GroupAvatarUploadAction receives the picked image. The upload result comes
                    // back as field "avatar" in onFamilyOperationDone, where the value is a file
                    // path.
                    PictureHelper.launchFromActivity(this, callback = GroupAvatarUploadAction(this))
                } else {
                    showToast("")
                }
            }
        }
        groupLocationLayout?.setClickDebouncedDelay(100L) {
            detail?.let {
                if (isOwner) {
                    // The picker is built once with the location known at that moment and then
                    // cached. Only onConfirm is reassigned on each tap, and it points at
                    // GroupLocationUpdateAction for this activity.
                    val menu = menuPopup ?: LocationPickerArgs(null, it.clanLocation, false, "").also { m ->
                        menuPopup = m
                    }
                    menu.onConfirm = GroupLocationUpdateAction(this)
                    menu.show(this)
                } else {
                    showToast("")
                }
            }
        }
        groupIntroduceLayout?.setClickDebouncedDelay(100L) {
            detail?.let {
                if (isOwner) {
                    val style = UserStoryUploadEditActivity.EditStyle(showLabel = true,
                        maxCount = 300, maxLines = -1, height = dpToPx(256), hint = "",
                        contentGravity = Gravity.TOP or Gravity.START)
                    // Request code 4 gives a multi-line editor (maxLines -1) holding up to 300
                    // characters. onActivityResult maps code 4 to the "desc" field.
                    GroupSettingsEditActivity.start(this, 4,
                        style, "", it.clanDesc)
                } else {
                    showToast("")
                }
            }
        }

        groupNoticeLayout?.setClickDebouncedDelay(100L) {
            detail?.let {
                if (isOwner) {
                    val style = UserStoryUploadEditActivity.EditStyle(showLabel = true,
                        maxCount = 100, maxLines = -1, height = dpToPx(256),
                        hint = "填写群公告，最多100字", contentGravity = Gravity.TOP or Gravity.START)
                    // Request code 5 gives the notice editor, limited to 100 characters.
                    // onActivityResult maps code 5 to the "notice" field.
                    GroupSettingsEditActivity.start(this, 5,
                        style, "", it.clanNotice)
                } else {
                    showToast("")
                }
            }
        }

        groupMemberLayout?.setClickDebouncedDelay(100L) {
            // Passes isOwner as it stands at tap time, so tapping before the detail loads opens
            // the list in non-owner mode.
            GroupMemberListActivity.start(this, groupId, isOwner)
        }

        groupOperateView?.setClickDebouncedDelay(100L) {
            detail?.let {
                // Owners are asked to disband and others to quit. The second argument to
                // GroupSettingsDialogListener (0 or 1) tells the two cases apart.
                if (isOwner) {
                    DialogUtils.createConfirmDialog(this, null, "是否解散该群？",
                        GroupSettingsDialogListener(this, 0))
                } else {
                    DialogUtils.createConfirmDialog(this, null, "是否退出该群？",
                        GroupSettingsDialogListener(this, 1))
                }
            }
        }

        groupReportLayout?.setClickDebouncedDelay(100L) {
            detail?.let { fd ->
                getPresenter()?.apply {
                    // The report is built from the last 50 messages of the group conversation,
                    // addressed by the environment key rather than the raw groupId.
                    val targetId = EnvKeys.environmentKey(groupId)
                    // lastMessageId lives on the shared loader, so it is set to -1 before each
                    // load so that a value left by an earlier load is not used.
                    ChatHistoryLoader.lastMessageId = -1
                    val history = ChatHistoryLoader.loadMessageHistory(Conversation.ConversationType.GROUP,
                            targetId, 50).map(TextMessageMapper)
                    // The history is loaded on the io scheduler and delivered on the main thread
                    // to GroupReportStarter together with the detail. The disposable is registered
                    // with the presenter so it is tied to the presenter's lifetime.
                    addDisposable(history.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(GroupReportStarter(this@GroupSettingsActivity, fd),
                            GroupSettingsErrorConsumer(this@GroupSettingsActivity))
                    )
                }
            }
        }

        // Attached last. Each toggle then detaches it in onCheckedChanged until the mute reply
        // arrives.
        groupForbidNotifyView?.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun onIntentReceived(intent: Intent?, lastSavedInstanceState: Bundle?) {
        // onNewIntent also calls this, so a new intent replaces groupId before the reload.
        groupId = intent?.getStringExtra("EXTRA_ID") ?: ""
    }

    override fun releaseResources() {
        menuPopup?.reset()
        super.releaseResources()
    }

    override fun createPresenter(): FamilyManageView {
        return FamilyPresenter(this)
    }

    fun loadGroupData() {
        // Loading is a pair of requests: one through a fresh GroupPresenter, and one through this
        // activity's presenter, whose reply is expected in onFamilyDetailLoaded.
        GroupPresenter(this).onFamilyExited(groupId)
        getPresenter()?.onFamilyJoinRequested(groupId)
        groupForbidNotifyView?.apply {
            // The switch shows muted when the cache holds the environment key for this group. The
            // "mute" success branch below keeps that set in step.
            isChecked = CacheHolder.cache.contains(EnvKeys.environmentKey(groupId))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_family_settings
    }

    override fun showWarning(message: String?) {
    }

    /**
     * Receives every field update reply. On success it patches the views, detail and caches for
     * the named field. On failure it toasts the message, then either reopens the matching editor
     * with the rejected value or reverts the switch.
     */
    override fun onFamilyOperationDone(status: Boolean, field: String, value: Any, message: String?) {
        dismissLoading()
        if (status) {
            hasChanged = true
            when(field) {
                "avatar" -> {
                    // For "avatar" the value is a local file path. It goes into both image views,
                    // detail and the cached user cell, so other screens reading UserCellCache see
                    // the new avatar without a reload.
                    val avatarFile = File(value.toString())
                    // Glide must not be started on a destroyed context, so each load is guarded on
                    // its own.
                    if (GlideImageUtils.isContextAlive(this)) {
                        GlideApp.with(this).load(avatarFile).dontAnimate().centerCrop().into(avatarView!!)
                    }
                    if (GlideImageUtils.isContextAlive(this)) {
                        GlideApp.with(this).load(avatarFile).dontAnimate().centerCrop().into(groupAvatarView!!)
                    }
                    detail?.clanAvatar = avatarFile.absolutePath

                    // The group is stored in UserCellCache under groupId. A cell is updated only
                    // if one already exists; none is created here.
                    UserCellCache.getInstance().getUserCell(groupId)?.apply {
                        avatar = avatarFile.absolutePath
                        UserCellCache.getInstance().putUserCell(this, true)
                    }
                }
                "name" -> {
                    groupNameView?.text = value.toString()
                    nameView?.text = value.toString()
                    detail?.clanName = value.toString()
                    // 更新本地群昵称
                    UserCellCache.getInstance().getUserCell(groupId)?.let {
                        it.nickname = value.toString()
                        UserCellCache.getInstance().putUserCell(it, true)
                    }
                }
                "desc"-> {
                    setIntroduce(value.toString())
                    detail?.clanDesc = value.toString()
                }
                "mute" -> {
                    // Example: switching mute on sends true. On success groupId's environment key
                    // joins CacheHolder.cache.ids, which loadGroupData later reads back as
                    // checked.
                    if (status && value is Boolean) {
                        if (value) {
                            CacheHolder.cache.ids.add(EnvKeys.environmentKey(groupId))
                        } else {
                            CacheHolder.cache.ids.remove(EnvKeys.environmentKey(groupId))
                        }
                    }
                    // Reattached only after the result is applied, so the state written above
                    // cannot fire a new request.
                    groupForbidNotifyView?.setOnCheckedChangeListener(checkedChangeListener)
                }
                "notice" -> {
                    setNotice(value.toString())
                    detail?.clanNotice = value.toString()
                }
                "location" -> {
                    groupLocationView?.text = value.toString()
                    detail?.clanLocation = value.toString()
                }
            }
        } else {
            showToast(message ?: "")
            when (field) {
                "name" -> {
                    detail?.let {
                        if (isOwner) {
                            val style = UserStoryUploadEditActivity.EditStyle(showLabel = false,
                                maxCount = 10,
                                maxLines = 1,
                                height = dpToPx(40),
                                hint = "",
                                contentGravity = Gravity.START or Gravity.CENTER_VERTICAL
                            )
                            // A rejected name reopens the editor with the text the user entered,
                            // so it can be corrected without retyping.
                            GroupSettingsEditActivity.start(this, 1, style, "", value.toString())
                        } else {
                            showToast("")
                        }
                    }
                }
                "mute" -> {
                    groupForbidNotifyView?.apply {
                        // Reverts the switch to its state before the failed request. The listener
                        // is still detached here, so the toggle sends nothing; it is reattached
                        // just after.
                        toggle()
                    }
                    groupForbidNotifyView?.setOnCheckedChangeListener(checkedChangeListener)
                }
                "desc" -> {
                    detail?.let {
                        if (isOwner) {
                            val style = UserStoryUploadEditActivity.EditStyle(showLabel = true,
                                maxCount = 300,
                                maxLines = -1,
                                height = dpToPx(256),
                                hint = "",
                                contentGravity = Gravity.TOP or Gravity.START
                            )
                            GroupSettingsEditActivity.start(this, 4, style, "", value.toString())
                        } else {
                            showToast("")
                        }
                    }
                }
                "notice" -> {
                    detail?.let {
                        if (isOwner) {
                            val style = UserStoryUploadEditActivity.EditStyle(showLabel = true,
                                maxCount = 100,
                                maxLines = -1,
                                height = dpToPx(256),
                                hint = "填写群公告，最多100字",
                                contentGravity = Gravity.TOP or Gravity.START
                            )
                            GroupSettingsEditActivity.start(this, 5, style, "", value.toString())
                        } else {
                            showToast("")
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for every mute toggle. It detaches itself first so a revert or an in-flight
     * change cannot send a second request, then asks the presenter to update "mute" and shows a
     * loading dialog until onFamilyOperationDone answers.
     */
    private fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.setOnCheckedChangeListener(null)
        getPresenter()?.onFamilyUpdated(groupId, "mute", isChecked)
        showLoadingDialog("", true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor returns its text in "content" and whether anything was edited in
        // hasAnyChanged. Nothing is sent unless both RESULT_OK and data are present.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("content") ?: ""
            val info = data.getBooleanExtra(EXTRA_HAS_ANY_CHANGED, false)
            when (requestCode) {
                // Example: code 1 returning content "abc" with hasAnyChanged true shows loading
                // and sends onFamilyUpdated(groupId, "name", "abc"). An unchanged result sends
                // nothing.
                1 -> {
                    if (info) {
                        showLoadingDialog("", true)
                        getPresenter()?.onFamilyUpdated(groupId, "name", result)
                    }
                }
                4 -> {
                    if (info) {
                        showLoadingDialog("", true)
                        getPresenter()?.onFamilyUpdated(groupId, "desc", result)
                    }
                }
                5 -> {
                    if (info) {
                        showLoadingDialog("", true)
                        getPresenter()?.onFamilyUpdated(groupId, "notice", result)
                    }
                }
                // Code 6 only re-requests the group detail from the presenter; it does not look at
                // the returned content.
                6 -> {
                    getPresenter()?.onFamilyJoinRequested(groupId)
                }
            }
        }
    }

    override fun onFamilyStateChanged(status: Boolean, message: String?) {

    }

    /**
     * Returns the change flag only when something changed, so callers can skip a refresh
     * otherwise.
     */
    override fun onBackPressed() {
        if (hasChanged) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_HAS_ANY_CHANGED, hasChanged))
        }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new group, then repeats the
        // full load for it.
        setIntent(intent)
        onIntentReceived(intent, null)
        loadGroupData()
    }

    /**
     * A successful reply drops the cached notice version for this group, tells the group
     * conversation with a "Quit" notification carrying the user's nickname, marks the screen
     * changed and leaves. A failure only shows the returned message.
     */
    override fun onFamilyFlagChanged(result: String?, status: Boolean) {
        if (status) {
            ProfileStorageUtil.prefs.prefs.edit().remove("group_notice_version_$groupId").apply()
            val userId = UserSession.getInstance().userId
            val nickname = UserSession.getInstance().getUser().nickname
            val message = GroupNotificationMessage.obtain(userId, "Quit", "", nickname)
            ImManager.InstanceHolder.instance.messageHelper.send(
                Message.obtain(EnvKeys.environmentKey(groupId), Conversation.ConversationType.GROUP, message),
                SendCallback(SendCallback.CODE_EXIT))
            hasChanged = true
            onBackPressed()
        } else {
            showToast(result)
        }
    }

    /**
     * Mirrors onFamilyFlagChanged: on success it sends an "Explore" group notification with empty
     * extra fields, marks the screen changed and closes. On failure it only shows the message.
     */
    override fun onFamilyMuteChanged(result: String?, status: Boolean) {
        if (status) {
            val userId = UserSession.getInstance().userId
            val message = GroupNotificationMessage.obtain(userId, "Explore", "", "")
            ImManager.InstanceHolder.instance.messageHelper.send(
                Message.obtain(EnvKeys.environmentKey(groupId), Conversation.ConversationType.GROUP, message),
                SendCallback(SendCallback.CODE_MUTE))
            hasChanged = true
            onBackPressed()
        } else {
            showToast(result)
        }
    }

    override fun onFamilyListLoaded(result: Pair<*, *>?) {

    }

    /**
     * Rebuilds the fold layout from scratch on each load. The list is cast to GroupUserBrief, and
     * a null list leaves the layout empty.
     */
    override fun onFamilyMembersLoaded(result: List<*>?) {
        groupMemberView?.removeAllViews()
        (result as List<GroupUserBrief>?)?.forEach { user ->
            val view = CircleImageView(this)
            // Each member becomes a circular avatar with a 1dp black border, added to the fold
            // layout with false as the second argument.
            groupMemberView?.addFoldItem(view, false)
            GlideImageUtils.loadImage(this, user.avatar, view)
            view.borderWidth = dpToPx(1)
            view.borderColor = Color.BLACK
        }
    }

    fun onFamilyJoinRequested(result: Pair<String?, Int>?) {

    }

    /**
     * Shows the placeholder view when the text is null or empty; otherwise it shows the text in
     * the sub view and hides the placeholder.
     */
    fun setIntroduce(value: String?) {
        if (value.isNullOrEmpty()) {
            groupIntroduceView?.setVisibleIf(true)
            groupIntroduceSubView?.setVisibleIf(false)
        } else {
            groupIntroduceSubView?.text = value
            groupIntroduceView?.setVisibleIf(false)
            groupIntroduceSubView?.setVisibleIf(true)
        }
    }

    /**
     * Same swap as setIntroduce, applied to the notice placeholder and the notice text view.
     */
    fun setNotice(value: String?) {
        if (value.isNullOrEmpty()) {
            groupNoticeView?.setVisibleIf(true)
            groupNoticeSubView?.setVisibleIf(false)
        } else {
            groupNoticeSubView?.text = value
            groupNoticeView?.setVisibleIf(false)
            groupNoticeSubView?.setVisibleIf(true)
        }
    }

    override fun onGroupJoined(result: GroupBrief?, message: String?) {

    }

    /**
     * A null result means the group could not be loaded, so the screen shows the message and
     * closes. Otherwise it stores detail, fills both the header and the setting rows, and decides
     * ownership.
     */
    override fun onFamilyDetailLoaded(result: FamilyDetailResponse.Result?, message: String?) {
        if (result == null) {
            showToast(message)
            finish()
            return
        }
        detail = result
        GlideImageUtils.loadImage(this, result.clanAvatar, avatarView)
        nameView?.text = result.clanName
        idView?.text = "" + result.id

        groupNameView?.text = result.clanName
        GlideImageUtils.loadImage(this, result.clanAvatar, groupAvatarView)
        groupLocationView?.text = result.clanLocation
        setIntroduce(result.clanDesc)
        setNotice(result.clanNotice)
        // Only the owner may edit the group; others can report it instead
        if (result.uRank == 1) {
            groupOperateView?.text = ""
            isOwner = true
            groupOperateLayout?.setVisibleIf(true)
            groupReportLayout?.setVisibleIf(false)
        } else {
            groupOperateView?.text = ""
            isOwner = false
            groupOperateLayout?.setVisibleIf(true)
            groupReportLayout?.setVisibleIf(true)
        }
    }

    companion object {
        /**
         * Extra key shared by the editor results read in onActivityResult and by the result this
         * screen returns in onBackPressed.
         */
        private const val EXTRA_HAS_ANY_CHANGED = "hasAnyChanged"
    }
}

/**
 * Passed to the IM send call for the quit and group notifications, with CODE_EXIT or CODE_MUTE
 * stored in code. Every callback method has an empty body, so the send outcome never reaches the
 * screen.
 */
private class SendCallback(val code: Int) : IRongCallback.ISendMessageCallback {
    companion object {
        const val CODE_EXIT = 11
        const val CODE_MUTE = 13
    }

    override fun onAttached(message: Message?) {

    }

    override fun onSuccess(message: Message?) {

    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {

    }

}
