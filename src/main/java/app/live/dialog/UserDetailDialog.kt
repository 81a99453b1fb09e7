/*
 * Shows a full-screen profile card for one room participant, loads extra detail over the network
 * and decides which action buttons appear from the viewer's and the target's roles in the room.
 * onViewCreated fills the nullable view fields that initData and bindListeners then read, so both
 * of those need to run after it. initData starts one Rx zip of two requests, whose paired result
 * goes to UserDetailConsumer, and then sets button visibility through a chain of branches. Most
 * clicks post LiveUserDetailEvent or ListItemEvent on EventBus, call GameSeatController with the
 * seat in banInfo, or open another screen, and then close the dialog.
 */
package app.live.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.avatar.applyAvatarFrame
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.format.getProfileDisplayName
import app.format.toNickNameViewFromProfile
import app.game.story2.IgnoreErrorConsumer
import app.game.story2.ListItemEvent
import app.handlers.ViewActionClickListener
import app.live.room.LiveRoomListener
import app.live.room.LiveRoomManager
import app.live.room.isCoupleStatus
import app.live.room.isManagerStatus
import app.message.ChatHistoryLoader
import app.message.ReportUser
import app.model3.GamePosition
import app.model3.GameSeatController
import app.model3.GameUser
import app.model3.toSimpleUser
import app.net.ApiClient
import app.wedding.WeddingBookingType
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.dialog.LiveUserDetailCpView
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.module.usercenter.GuardRankingActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.view.MedalView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.widget.GenderView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView
import app.ui2.BaseDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * roomListener is used only by the follow button, and banInfo only by the forbid and close
 * actions, the forbid label and the event payloads. isLiveRoom and isAdminView only steer which
 * buttons initData shows.
 */
class UserDetailDialog(
    context: Context,
    private val roomListener: LiveRoomListener?,
    private val targetUser: GameUser,
    private val banInfo: GamePosition?,
    private val isLiveRoom: Boolean,
    private val isAdminView: Boolean
) : BaseDialog(context, R.style.FullScreenDialogStyle) {

    /**
     * These view references stay null until onViewCreated assigns them, and every later access
     * uses ?., so a view missing from the layout is simply skipped.
     */
    var cpView: LiveUserDetailCpView? = null
    var nickNameView: NickNameView? = null
    var avatarView: UICircleAvatarView? = null
    var userTitleView: UIAnimatableView? = null
    var backAnimView: UIAnimatableView? = null
    var frontAnimView: UIAnimatableView? = null
    var genderView: GenderView? = null
    var locationView: TextView? = null
    var medalView: MedalView? = null
    var atButton: TextView? = null
    var followButton: TextView? = null
    var presentButton: TextView? = null
    var bottomLayout: View? = null
    var downButton: TextView? = null
    var forbidButton: TextView? = null
    var closeButton: TextView? = null
    var douButton: TextView? = null
    var kickButton: TextView? = null
    var reportButton: View? = null
    var moreButton: View? = null
    /**
     * Nothing in this class assigns it; while it is null, the cpView handler opens no ranking
     * screen for a null or type-0 relation.
     */
    var detailResponse: UserResponse.DetailResponse? = null

    /**
     * Holds the network subscription started in initData, so onDismiss can dispose it and a late
     * response never reaches a dismissed dialog.
     */
    private val disposableList: CompositeDisposable = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_user_detail
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    /**
     * Fills the whole screen with no padding, no window animation and a fully transparent
     * background, so the layout draws everything itself.
     */
    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.setWindowAnimations(R.style.NoneDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(rootView: View) {
        avatarView = rootView.findViewById(R.id.circleAvatarView)
        cpView = rootView.findViewById(R.id.cpView)
        nickNameView = rootView.findViewById(R.id.nickNameView)
        atButton = rootView.findViewById(R.id.btn_at)
        douButton = rootView.findViewById(R.id.btn_dou)
        followButton = rootView.findViewById(R.id.btn_follow)
        presentButton = rootView.findViewById(R.id.btn_present)
        downButton = rootView.findViewById(R.id.btn_down)
        forbidButton = rootView.findViewById(R.id.btn_forbid)
        closeButton = rootView.findViewById(R.id.btn_close)
        kickButton = rootView.findViewById(R.id.btn_kick)
        moreButton = rootView.findViewById(R.id.btn_more)
        reportButton = rootView.findViewById(R.id.btn_report)
        bottomLayout = rootView.findViewById(R.id.bottomLayout)
        locationView = rootView.findViewById(R.id.locationView)
        genderView = rootView.findViewById(R.id.genderView)
        medalView = rootView.findViewById(R.id.medalIconView)
        userTitleView = rootView.findViewById(R.id.userTitleView)
        backAnimView = rootView.findViewById(R.id.backAnimView)
        frontAnimView = rootView.findViewById(R.id.frontAnimView)

        // The label follows the seat's microphone state: an open microphone gets the first label,
        // and a closed one or a null banInfo gets the second, matching the toggle in the forbid
        // click handler.
        forbidButton?.text = if (banInfo != null && banInfo.microphoneOpen) "禁麦" else "开麦"
    }

    override fun initData() {
        // zip waits for both requests and pairs one item from each through ResultPairCombiner;
        // with delayError false, an error from either source ends the stream at once and is passed
        // to IgnoreErrorConsumer. The requests run on the io scheduler and the result is delivered
        // on the main thread.
        val disposable = Observable.zip(ApiClient.getShopApi().getCpLimitInfo(targetUser.userId), ApiClient.getApiService().userDetail(targetUser.userId, null), ResultPairCombiner(), false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(UserDetailConsumer(this), IgnoreErrorConsumer)
        disposableList.add(disposable)

        // Avatar and nickname are filled from targetUser straight away, without waiting for the
        // network result.
        avatarView?.applyAvatarFrame(targetUser.avatar, targetUser.headWear)
        nickNameView?.setNick(targetUser.toNickNameViewFromProfile())
        // More and report start hidden; only the branches below that set them visible reveal them.
        moreButton?.setVisibleIf(false)
        reportButton?.setVisibleIf(false)

        // Which actions are offered depends on the viewer's role in the room and on the target's seat
        if (targetUser.isSelf) {
            // Viewing yourself: only the at button is offered among the top actions, and an admin
            // view also gets the bottom row with just the down button.
            atButton?.setVisibleIf(true)
            douButton?.setVisibleIf(false)
            followButton?.setVisibleIf(false)
            presentButton?.setVisibleIf(false)
            if (isAdminView) {
                bottomLayout?.setVisibleIf(true)
                forbidButton?.setVisibleIf(false)
                closeButton?.setVisibleIf(false)
                kickButton?.setVisibleIf(false)
                downButton?.setVisibleIf(true)
            } else {
                bottomLayout?.setVisibleIf(false)
            }
        } else if (isLiveRoom && LiveRoomManager.refreshUserStatus()) {
            // Reached for another user in a live room when refreshUserStatus() is true. A seated
            // target in a live session gets at and down, and gets dou only in admin view; forbid,
            // close and kick stay hidden.
            if (LiveRoomManager.isLive() && LiveRoomManager.isSeatUser(targetUser.userId)) {
                moreButton?.setVisibleIf(false)
                atButton?.setVisibleIf(true)
                bottomLayout?.setVisibleIf(true)
                forbidButton?.setVisibleIf(false)
                closeButton?.setVisibleIf(false)
                kickButton?.setVisibleIf(false)
                douButton?.setVisibleIf(isAdminView)
                downButton?.setVisibleIf(true)
            } else if (!targetUser.status.isCoupleStatus()) {
                // Target neither seated nor in couple status: the full bottom row is shown, more
                // only while live and report only in a wedding room.
                moreButton?.setVisibleIf(LiveRoomManager.isLive())
                reportButton?.setVisibleIf(LiveRoomManager.isWedding())
                atButton?.setVisibleIf(true)
                bottomLayout?.setVisibleIf(true)
                forbidButton?.setVisibleIf(true)
                closeButton?.setVisibleIf(true)
                kickButton?.setVisibleIf(true)
                douButton?.setVisibleIf(true)
                downButton?.setVisibleIf(true)
            } else {
                // Couple-status target: only at and dou are made visible here, and bottomLayout
                // keeps the state it already had.
                atButton?.setVisibleIf(true)
                douButton?.setVisibleIf(true)
            }
        } else {
            // Reached when refreshUserStatus() is false or this is not a live room. A viewer
            // seated in a live session gets the bottom row, and refreshUserStatus() decides
            // between showing more or report.
            if (isLiveRoom && LiveRoomManager.isLive() && LiveRoomManager.isLocalUserSeated()) {
                moreButton?.setVisibleIf(LiveRoomManager.refreshUserStatus())
                reportButton?.setVisibleIf(!LiveRoomManager.refreshUserStatus())
                atButton?.setVisibleIf(true)
                bottomLayout?.setVisibleIf(true)
                // A seated or couple-status target never gets kick here; for others, kick hides
                // only when the target has manager status.
                if (LiveRoomManager.isSeatUser(targetUser.userId) || targetUser.status.isCoupleStatus()) {
                    forbidButton?.setVisibleIf(true)
                    closeButton?.setVisibleIf(true)
                    kickButton?.setVisibleIf(false)
                    douButton?.setVisibleIf(true)
                    downButton?.setVisibleIf(true)
                } else {
                    forbidButton?.setVisibleIf(true)
                    closeButton?.setVisibleIf(true)
                    kickButton?.setVisibleIf(!targetUser.status.isManagerStatus())
                    douButton?.setVisibleIf(true)
                    downButton?.setVisibleIf(true)
                }
            } else if (isLiveRoom && LiveRoomManager.isManager(UserSession.getInstance().userId)) {
                // Manager viewer: report is always offered.
                douButton?.setVisibleIf(isAdminView && isLiveRoom)
                reportButton?.setVisibleIf(true)
                // If banInfo is present and the target is seated or in couple status, the whole
                // bottom row hides. Otherwise the row appears only for targets who are not
                // managers themselves.
                if (banInfo != null && (LiveRoomManager.isSeatUser(targetUser.userId) || targetUser.status.isCoupleStatus())) {
                    bottomLayout?.setVisibleIf(false)
                } else {
                    if (!LiveRoomManager.isManager(targetUser.userId)) {
                        bottomLayout?.setVisibleIf(true)
                        forbidButton?.setVisibleIf(true)
                        closeButton?.setVisibleIf(true)
                        kickButton?.setVisibleIf(true)
                        downButton?.setVisibleIf(true)
                    } else {
                        bottomLayout?.setVisibleIf(false)
                        forbidButton?.setVisibleIf(false)
                        closeButton?.setVisibleIf(false)
                        kickButton?.setVisibleIf(false)
                        downButton?.setVisibleIf(false)
                    }
                }
            } else {
                // Fallback for other viewers: more appears only outside a live room while
                // refreshUserStatus() and isLive() both hold; otherwise report appears. No seat
                // actions are offered.
                if (!isLiveRoom && LiveRoomManager.refreshUserStatus() && LiveRoomManager.isLive()) {
                    moreButton?.setVisibleIf(true)
                } else {
                    reportButton?.setVisibleIf(true)
                }
                bottomLayout?.setVisibleIf(false)
                forbidButton?.setVisibleIf(false)
                closeButton?.setVisibleIf(false)
                kickButton?.setVisibleIf(false)
                downButton?.setVisibleIf(false)
                atButton?.setVisibleIf(true)
                douButton?.setVisibleIf(isLiveRoom && isAdminView)
            }
        }
        // This runs after every branch, so CP live mode always hides the bottom row; for example,
        // an admin viewing themselves loses the down button shown above.
        if (LiveRoomManager.isCpLive()) {
            bottomLayout?.setVisibleIf(false)
        }
    }

    /**
     * Mirrors onShow by tearing down the ImmersionBar bound to the top activity, unless that
     * activity is already finishing, then disposes the network subscription before the base class
     * finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        ActivityStack.get().topBaseActivity?.let { baseActivity ->
            if (baseActivity.isFinishing.not()) {
                ImmersionBar.destroy(baseActivity, this)
            }
        }
        disposableList.clear()
        super.onDismiss(dialog)
    }

    /**
     * Sets up ImmersionBar for this dialog on the current top activity; this is skipped when there
     * is no such activity or it is finishing.
     */
    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        ActivityStack.get().topBaseActivity?.let { baseActivity ->
            if (baseActivity.isFinishing.not()) {
                ImmersionBar.with(baseActivity, this).init()
            }
        }
    }

    /**
     * Every handler uses a 100 ms debounce so repeated taps don't fire the same action twice.
     */
    override fun bindListeners() {
        atButton?.setClickDebouncedDelay(100L) {
            // Events carry targetUser and banInfo; the first argument is 0 for at, 1 for dou, 2
            // for present and 3 for down.
            EventBus.getDefault().post(LiveUserDetailEvent(0, targetUser, banInfo))
            dismiss()
        }

        followButton?.setClickDebouncedDelay(100L) {
            // Follow calls roomListener directly instead of posting an event; with a null listener
            // it only closes the dialog.
            roomListener?.showSeatPosition(targetUser)
            dismiss()
        }

        presentButton?.setClickDebouncedDelay(100L) {
            EventBus.getDefault().post(LiveUserDetailEvent(2, targetUser, banInfo))
            dismiss()
        }

        douButton?.setClickDebouncedDelay(100L) {
            EventBus.getDefault().post(LiveUserDetailEvent(1, targetUser, banInfo))
            dismiss()
        }

        downButton?.setClickDebouncedDelay(100L) {
            EventBus.getDefault().post(LiveUserDetailEvent(3, targetUser, banInfo))
            dismiss()
        }

        forbidButton?.setClickDebouncedDelay(100L) {
            // Toggles the microphone from its current state, so an open microphone is closed and a
            // closed one opened; with null banInfo the click only dismisses.
            banInfo?.let {
                if (it.microphoneOpen) {
                    GameSeatController.closeMicrophone(it)
                } else {
                    GameSeatController.openMicrophone(it)
                }
            }
            dismiss()
        }

        closeButton?.setClickDebouncedDelay(100L) {
            banInfo?.let {
                // Closing a seat needs banInfo; without it nothing is sent.
                GameSeatController.closeSeat(it)
            }
            dismiss()
        }
        kickButton?.setClickDebouncedDelay(100L) {
            // Kicking is confirmed in a separate dialog, given the target's id and display name,
            // while this one closes at once.
            GameSeatController.showKickDialog(targetUser.userId, getProfileDisplayName(targetUser))
            dismiss()
        }

        moreButton?.setClickDebouncedDelay(100L) {
            // Posts a ListItem with id 100 and a payload holding the target's userId and display
            // name, the name turned into a String.
            val post = ListItemEvent(
                ListItem(100, "显示更多操作"), hashMapOf(
                    "userId" to targetUser.userId,
                    "name" to getProfileDisplayName(targetUser).toString()
                )
            )
            EventBus.getDefault().post(post)
            dismiss()
        }

        reportButton?.setClickDebouncedDelay(100L) {
            // The chat history cache is copied into a new list so the report gets a snapshot;
            // isOwner comes from the target's couple status. Unlike the other buttons, this one
            // leaves the dialog open.
            ActivityStack.get().topBaseActivity?.let { activity ->
                val messageList =
                    ArrayList(ChatHistoryLoader.historyCache)
                ReportLauncher.openUserReportWithDefaults(
                    activity = activity,
                    target = ReportUser(targetUser.userId, targetUser.nickName, targetUser.avatar),
                    list = messageList,
                    roomNo = LiveRoomManager.getRoomNo(),
                    gameType = LiveRoomManager.gameType.number,
                    isOwner = targetUser.status.isCoupleStatus()
                )
            }
        }

        avatarView?.setClickDebouncedDelay(100L) {
            // Tapping the avatar or the nickname opens the same full profile screen for the
            // target.
            UserDetailActivityV2.Launcher.start(context, ChatOne(targetUser.avatar, targetUser.nickName, targetUser.userId))
            dismiss()
        }

        nickNameView?.setClickDebouncedDelay(100L) {
            UserDetailActivityV2.Launcher.start(context, ChatOne(targetUser.avatar, targetUser.nickName, targetUser.userId))
            dismiss()
        }

        // Relation type 1 opens UserXiaoWoActivity with the CP booking type, type 2 opens the
        // relationship list, and any other non-zero type opens the related user's profile only
        // when relationInfo.user is present; for example, type 3 with a null user does nothing. A
        // null or type-0 relation opens GuardRankingActivity, but only once detailResponse is set
        // and the top activity is an Activity.
        cpView?.actionClickListener = { relationInfo ->
            val detailResponse = detailResponse
            val activity = ActivityStack.get().topBaseActivity
            if (relationInfo != null && relationInfo.type != 0) {
                if (relationInfo.type == 1) {
                    UserXiaoWoActivity.start(context, WeddingBookingType.CP, targetUser.userId)
                } else if (relationInfo.type == 2) {
                    RelationshipListActivity.start(activity, targetUser.toSimpleUser())
                } else {
                    relationInfo.user?.also { simpleUserInfo ->
                        UserDetailLauncher.openFromActivity(
                            activity,
                            ChatOne(simpleUserInfo.avatar, simpleUserInfo.nickname, simpleUserInfo.id)
                        )
                    }
                }
            } else if (activity is Activity && detailResponse != null) {
                activity.startActivity(Intent(activity, GuardRankingActivity::class.java).apply {
                    putExtra("detail", detailResponse)
                    putExtra("isSelfPage", targetUser.isSelf)
                })
            }
        }

        // The !! throws if the layout lacks foregroundView.
        findViewById<View>(R.id.foregroundView)!!.setOnClickListener(ViewActionClickListener(2))
        // Tapping the background animation view closes the dialog.
        backAnimView?.setClickDebouncedDelay(100L) {
            dismiss()
        }
    }
}
