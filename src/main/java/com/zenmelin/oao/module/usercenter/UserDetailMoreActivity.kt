/*
 * Shows the extra settings page for another user's profile: remark, visit-hiding, blacklist, guard
 * display, report, group manager and guard deletion, driven by the detail passed in the Intent.
 * The friend presenter from createPresenter handles most requests, and a lazily created
 * GroupPresenter is used only when a non-empty groupId arrives. Each switch sends its new state to
 * a presenter, and the view callbacks at the bottom report results back. On failure they show a
 * toast and usually flip the switch back with setCheckedSilently. onIntentReceived must find a
 * detail, or the page finishes and initView and initListener return early without binding
 * anything.
 */
package com.zenmelin.oao.module.usercenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.listener.CallbackRouter
import app.message.ChatHistoryLoader
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.MutualDeleteGuardInfo
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.TimeUtils
import com.torreria.uix.UISimpleItemLayout
import app.live.room.DialogClickListener
import dialog.DialogHelper
import app.event2.BlackListEvent
import app.family.FamilyDetailView
import app.format.FriendManager
import app.family3.GroupPresenter
import app.dialog2.OptionItem
import app.relationship.ActivityDialogListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.contract.UserSettingsView
import app.contract.GuardView
import usercenter.FriendPresenter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UserDetailMoreActivity : GuardView, FamilyDetailView, TitleBarMVPActivity<UserSettingsView>() {

    companion object {
        private const val PAGE_NOTE_REQUEST = 106
    }

    /**
     * Built on first access, so GroupPresenter is only created when initView finds a non-empty
     * groupId.
     */
    val lazyPresenter: Lazy<GroupPresenter> = lazy { GroupPresenter(this) }

    var detailResponse: UserResponse.DetailResponse? = null
    var groupId: String? = null

    private var noteView: UISimpleItemLayout? = null
    private var visitHideView: UISimpleItemLayout? = null
    var blacklistView: UISimpleItemLayout? = null
    private var guardDisplayView: UISimpleItemLayout? = null
    var addManagerView: UISimpleItemLayout? = null
    private var guardDeleteView: UISimpleItemLayout? = null
    private var addReportView: UISimpleItemLayout? = null

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_detail_more
    }

    override fun createPresenter(): FriendPresenter {
        return FriendPresenter(null, this)
    }

    /**
     * A missing "detail" extra finishes the page, and every later step keys off detailResponse
     * being non-null.
     */
    override fun onIntentReceived(intent: Intent?, extraBundle: Bundle?) {
        detailResponse = intent?.getParcelableExtra("detail")
        groupId = intent?.getStringExtra("groupId")
        if (detailResponse == null) finish()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        noteView = findViewById(R.id.setup_note_view)
        visitHideView = findViewById(R.id.visit_hide_view)
        blacklistView = findViewById(R.id.add_blacklist_view)
        guardDisplayView = findViewById(R.id.guard_display_view)
        addReportView = findViewById(R.id.add_report_view)
        addManagerView = findViewById(R.id.add_manager_view)
        guardDeleteView = findViewById(R.id.guard_delete_view)
    }

    override fun initView() {
        // Returns before any view is filled or any request is sent when no detail was delivered.
        val response = detailResponse ?: return
        groupId?.let {
            if (it.isNotEmpty()) {
                lazyPresenter.value.onFamilyCreated(
                    id = it,
                    cover = UserSession.getInstance().userId,
                    url = response.user.id
                )
            }
        }

        val targetId = response.user?.id
        // Ids that cannot be parsed are treated as regular users
        val uid = targetId?.toIntOrNull() ?: 100522
        // The remark row shows only for relation 1 or 2 with uid above 100520; id "100600" passes,
        // "100500" fails, and "abc" falls back to 100522 and passes.
        noteView?.setVisibleIf(response.user?.relation.let { it == 2 || it == 1 } && uid > 100520)
        noteView?.text = FriendManager.resolveRemark(detailResponse?.user?.id, null)
        // Fires four requests for the target user in a row; their answers come back later through
        // the view callbacks below.
        getPresenter()?.run {
            onFollowResult(response.user.id)
            onUploadResult(response.user.id, CallbackRouter(this@UserDetailMoreActivity, 7))
            getIncognito(response.user.id)
            onBlockResult(response.user.id)
        }
    }

    override fun initListener() {
        val response = detailResponse ?: return
        // Each toggle sends the new blacklist state straight to the presenter; onBlackResult and
        // onUnblackResult undo it if the server refuses.
        blacklistView?.setOnCheckedChangeListener { _, isBlack ->
            getPresenter()?.onVisibleChanged(response.user.id, isBlack)
        }
        addManagerView?.setOnCheckedChangeListener { _, isChecked ->
            DialogUtils.createAlertDialog(
                this, false, null,
                "" + (if (isChecked) "" else "") + "",
                "", "", DialogClickListener(isChecked, this, response),
                ActivityDialogListener(this, isChecked, 1)
            )
        }

        // A null user id is sent as an empty string rather than skipping the request.
        visitHideView?.setOnCheckedChangeListener { compoundButton, b ->
            getPresenter()?.onNotifyChanged(response.user?.id ?: "", b)
        }
        // Clicks within 350 ms of each other are ignored, as with the remark and guard-delete
        // rows.
        addReportView?.setClickDebouncedDelay(350) {
            getPresenter()?.let { presenter ->
                val soupId = response.user.id
                // The private chat history is looked up by this derived key, read on the io
                // scheduler and handed to ReportChatCallback on the main thread; the subscription
                // is added to the presenter's disposables.
                val key = EnvKeys.environmentKey(soupId)
                presenter.addDisposable(ChatHistoryLoader.loadPrivateHistory(key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReportChatCallback(this, response), ErrorToastCallback(this))
                )
            }
        }
        guardDisplayView?.setOnCheckedChangeListener { compoundButton, b ->
            getPresenter()?.onSwitchResult(response.user.id, b)
        }
        noteView?.setClickDebouncedDelay(350) {
            // Builds the edit request, prefilled with the current remark, and opens
            // InputFiledEditActivity; the edited text returns through onActivityResult under
            // PAGE_NOTE_REQUEST.
            OptionItem("", 10, level = 0).apply {
                remark = ""
                desc = "备注不得超过10个字"
                subtitle = FriendManager.resolveRemark(detailResponse?.user?.id, null)
            }.let {
                val intent = Intent(this, InputFiledEditActivity::class.java)
                intent.putExtra("request", it)
                startActivityForResult(intent, PAGE_NOTE_REQUEST)
            }
        }
        guardDeleteView?.setClickDebouncedDelay(350) {
            // Deletion is only requested after the user confirms this dialog.
            val dialogBuilder = DeleteUserDialogBuilder(this)
            DialogHelper.showAlertDialog(this, "请求对方删除守护值，一旦对方同意删除后无法恢复", "", dialogBuilder).showDialog()
        }
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PAGE_NOTE_REQUEST -> {
                val content = data?.getStringExtra("content")
                val user = detailResponse?.user
                // A null content leaves the remark unchanged; otherwise it is saved together with
                // a flag for relation == 2, which is null when the user is missing.
                if (content != null) {
                    getPresenter()?.onProfileSaved(user?.id, user?.nickname, content, user?.let { it.relation == 2 })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlackEvent(event: BlackListEvent) {
        // Guards against calling finish on a page that is already closing.
        if (!isFinishing) {
            finish()
        }
    }

    override fun onSwitchChanged(isOn: Boolean) {
        visitHideView?.setCheckedSilently(isOn)
    }

    override fun onErrorResult(code: Int, msg: String) {}

    /**
     * The rank test applies to the pair's first entry: 0x01 shows the manager switch, checked only
     * when the second entry's rank is 0x40, and any other rank hides it.
     */
    override fun onFamilyListLoaded(pair: Pair<*, *>?) {
        (pair as Pair<GroupBrief, GroupBrief>?)?.let {
            if (0x01 == it.first.rank) {
                addManagerView?.setVisibleIf(true)
                addManagerView?.setCheckedSilently(0x40 == it.second.rank)
            } else {
                addManagerView?.setVisibleIf(false)
            }
        }
    }

    override fun onFamilyMembersLoaded(result: List<*>?) {}

    override fun onFamilyDetailLoaded(result: FamilyDetailResponse.Result?, message: String?) {}

    fun onFamilyError(msg: String?) {}

    override fun onFamilyStateChanged(isOK: Boolean, msg: String?) {
        dismissLoading()
        showToast(msg)
        // A failed change flips the manager switch back so it matches the state before the toggle.
        if (!isOK) {
            val checked = addManagerView?.checked ?: false
            addManagerView?.setCheckedSilently(!checked)
        }
    }

    override fun onGuardLoaded(isSuc: Boolean, v: GuardTargetValue?, errorMsg: String?) {
        if (isSuc) {
            // Null parts count as 0: value 3 with valueToMe null sums to 3 and shows the delete
            // row, while both null sums to 0 and hides it.
            val sum = (v?.value ?: 0) + (v?.valueToMe ?: 0)
            guardDeleteView?.setVisibleIf(sum > 0)
        } else {
            showToast(errorMsg)
        }
    }

    override fun onUnblackResult(msg: String?, isUnListen: Boolean) {
        showToast(msg)
        // When the request did not succeed, the blacklist switch is set back to checked;
        // onBlackResult mirrors this with unchecked.
        if (!isUnListen) {
            blacklistView?.setCheckedSilently(true)
        }
    }

    override fun onBlackResult(msg: String?, isLock: Boolean) {
        showToast(msg)
        if (!isLock) {
            blacklistView?.setCheckedSilently(false)
        }
    }

    override fun onGuardSaved(display: String?, msg: String?, isSuc: Boolean) {
        showToast(msg)
        // The remark text changes only on success, while the message toast shows either way.
        if (isSuc) {
            noteView?.text = display
        }
    }

    override fun onMutualInfoLoaded(isSuc: Boolean, mutualDeleteGuardInfo: MutualDeleteGuardInfo?, errorMsg: String?) {
        dismissLoading()
        if (isSuc) {
            val time1 = mutualDeleteGuardInfo?.createTime
            val time2 = mutualDeleteGuardInfo?.expireTime
            // The wait shown in the message comes from TimeUtils.minutesBetween applied to
            // createTime and expireTime.
            val nextParagraph = "你的请求已发出，请耐心等待对方答复，${
                TimeUtils.minutesBetween(
                    time1,
                    time2
                )
            }小时不答复将自动拒绝"
            DialogHelper.showAlertDialog(this, nextParagraph, null) {
                okListener = { _, _ -> }
            }.showDialog()
        } else {
            showToast(errorMsg)
        }
    }

    override fun onMutualResult(isSuc: Boolean, isManager: Boolean, errorMsg: String?) {
        if (!isSuc) {
            showToast(errorMsg)
        }
        // The switch takes isManager whether or not the call succeeded; failure only adds the
        // toast.
        guardDisplayView?.setCheckedSilently(isManager)
    }

    override fun onGroupJoined(result: GroupBrief?, error: String?) {}
}
