/*
 * Shows the divorce screen for the current user's couple relationship and sends its button actions
 * to the presenter built in createPresenter. initView reads the isWedding flag and asks the
 * presenter to refresh. showWeddingStatus then fills both avatars and names, and picks a layout by
 * cpStatus, wiring the buttons differently for each. showAdvance, showStatusChange and
 * showStatusCode each rewrite the tip, and most of their success paths hide the operation area. A
 * room event listener, registered in initListener and removed in onDestroy, switches the page to
 * its dissolved state when a forced divorce event arrives.
 */
package com.zenmelin.oao.module.wedding.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.AdvanceGetBiz
import com.zenmelin.oao.http.result.NestUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView
import app.dialog2.DismissClickListener
import app.bus.EventCallback
import app.avatar.loadImage
import app.listeners.ClickHandler
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.util2.ToastUtil
import app.format.getNestUserDisplayName
import app.wedding.view.LoversPropView
import app.wedding.view.WeddingStatusView
import app.wedding2.DivorceClickListener
import oao.request.callback.WeddingPresenter

/**
 * 离婚页
 */
class DivorceActivity : TitleBarMVPActivity<LoversPropView>(), WeddingStatusView {

    /**
     * Every status path uses this to replace the center text and force it visible, so the last
     * caller's message is the one shown.
     */
    fun showTip(message: String?) {
        centerTips?.text = message
        centerTips?.setVisibleIf(true)
    }

    companion object {}

    /**
     * Toggled as a unit: shown for the unmarried layout and hidden once a forced divorce event
     * arrives.
     */
    private var contentGroup: Group? = null
    /**
     * Partners from the last status result; the avatar click handlers in initListener open their
     * detail pages and do nothing while these are null.
     */
    private var leftUser: NestUser? = null
    private var rightUser:NestUser? = null
    /**
     * Cached forced-divorce fee, null until showAdvance receives a result; it decides whether the
     * cancel button requests the fee or opens the pay dialog directly.
     */
    private var advanceBiz: AdvanceGetBiz? = null
    /**
     * Set from the intent in initView; when true, statuses 1 and 2 ask for the unfinished wedding
     * instead of wiring the divorce buttons.
     */
    private var isWedding = false
    private var bgImage: ImageView? = null
    private var leftAvatarContent: ViewGroup? = null
    private var rightAvatarContent: ViewGroup? = null
    private var leftAvatar: UICircleAvatarView? = null
    private var rightAvatar: UICircleAvatarView? = null
    private var noPeopleView:View? = null
    private var leftName: TextView? = null
    private var rightName: TextView? = null
    private var ringIcon: ImageView? = null
    private var sureButton: TextView? = null
    private var cancelButton: TextView? = null
    private var centerTips: TextView? = null
    private var bottomTips: TextView? = null
    private var operateContent: ViewGroup? = null

    /**
     * Reacts only to CANCEL_COUPLE and ignores other room events; it hides the content and buttons
     * and swaps the background, so no further divorce action can be taken.
     */
    private val eventListener = object : EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, map: Map<String, Any?>) {
            when (event) {
                RoomEventType.CANCEL_COUPLE -> {
                    contentGroup?.setVisibleIf(false)
                    bgImage?.setImageResource(R.drawable.bg_lihun2)
                    operateContent?.visibility = View.GONE
                    showTip("你选择了强制离婚，你们的婚姻关系已经解除了")
                }
                else -> {}
            }
        }
    }

    /**
     * Only binds views; a field stays null if its id is missing, and the ?. calls elsewhere then
     * skip that view silently.
     */
    override fun initData() {
        bgImage = findViewById(R.id.bg_divorce)
        leftAvatarContent = findViewById(R.id.left_avatar_content)
        rightAvatarContent = findViewById(R.id.right_avatar_content)
        leftAvatar = findViewById(R.id.left_avatar)
        rightAvatar = findViewById(R.id.right_avatar)
        noPeopleView = findViewById(R.id.iv_no_people)
        leftName = findViewById(R.id.left_name)
        rightName = findViewById(R.id.right_name)
        ringIcon = findViewById(R.id.ring_icon)
        cancelButton = findViewById(R.id.btn_cancel)
        sureButton = findViewById(R.id.btn_sure)
        centerTips = findViewById(R.id.center_tips)
        bottomTips = findViewById(R.id.bottom_tips)
        operateContent = findViewById(R.id.operate_content)
        contentGroup = findViewById(R.id.contentGroup)
    }

    override fun showWeddingStatus(success: Boolean, result: WeddingStatusResult?, message: String?) {
        if (success && result!=null){
            // Status 0 means there is no partner: only the current user's avatar is set beside the
            // empty-seat view, and the confirm button becomes a proposal entry.
            if (result.cpStatus == 0){
                contentGroup?.setVisibleIf(true)
                sureButton?.setVisibleIf(true)
                cancelButton?.setVisibleIf(false)
                leftAvatar?.setAvatar(UserSession.getInstance().user.avatar)
                noPeopleView?.setVisibleIf(true)
                showTip("你还未结婚，无法离婚！")
                sureButton?.text = "去求婚"
                sureButton?.setOnClickListener(
                    ClickHandler(12, result, this)
                )
            } else {
                // Any nonzero status fills both sides from cpInfo; if cpInfo is missing, nulls are
                // passed through to the avatars, ring and names.
                leftUser = result.cpInfo?.user1
                rightUser = result.cpInfo?.user2
                leftAvatar?.setAvatar(result.cpInfo?.user1?.avatar)
                rightAvatar?.setAvatar(result.cpInfo?.user2?.avatar)
                ringIcon?.loadImage(result.cpInfo?.loversProp?.metaId)
                leftName?.text = result.cpInfo?.user1?.getNestUserDisplayName()
                rightName?.text = result.cpInfo?.user2?.getNestUserDisplayName()
                // Status 1 means married with nothing pending: cancel starts a forced divorce and
                // confirm asks the partner for an agreed one.
                if (result.cpStatus == 1){
                    if (isWedding) {
                        getPresenter()?.getUnFinishWedding()
                    } else {
                        showTip("在一起不容易，离婚请三思")
                        cancelButton?.setDelayClickListener {
                            // The first tap shows loading and requests the fee; showAdvance closes
                            // that loading and caches the fee, so later taps open the pay dialog
                            // straight away.
                            if (advanceBiz == null) {
                                showLoadingDialog("获取中...", true)
                                getPresenter()?.onLoadDone()
                            } else {
                                showForceDivorcePayDialog()
                            }
                        }
                        sureButton?.setDelayClickListener {
                            DialogUtils.createAlertDialog(
                                this,
                                false,
                                "",
                                "对方同意后，戒指盒将消失，婚姻关系解除。确定发出协议离婚申请吗？",
                                "确定",
                                "取消",
                                DivorceClickListener(this, 1),
                                DismissClickListener(9)
                            )
                        }
                    }
                }
                // Status 2 means a divorce request is pending; it is checked separately from
                // status 1, so at most one of the two branches runs.
                if (result.cpStatus == 2){
                    if (isWedding) {
                        getPresenter()?.getUnFinishWedding()
                    } else {
                        // Only the recipient, whose id differs from the proposal's fromUid, gets
                        // agree and refuse buttons; the sender, or a status with no proposal, sees
                        // a waiting message with the buttons hidden.
                        if (result.propose != null && !UserSession.getInstance().userId.equals(result.propose?.fromUid)) {
                            showTip("申请离婚，是否接受")
                            bottomTips?.text = "三天不回应，自动拒绝"
                            cancelButton?.text = "拒绝"
                            sureButton?.text = "同意"
                            cancelButton?.setDelayClickListener {
                                //拒绝
                                getPresenter()?.showCount(0)
                            }
                            sureButton?.setDelayClickListener {
                                //同意
                                getPresenter()?.showCount(1)
                            }
                        } else {
                            showTip("离婚申请已经发出，请等待对方答复")
                            operateContent?.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // A failed or empty status response only shows a toast and leaves the layout
            // untouched.
            showToast(message)
        }
    }

    /**
     * On success this shows the same waiting text as the sender's status 2 view and hides the
     * buttons.
     */
    override fun showStatusChange(message: String?, success: Boolean) {
        if (success){
            centerTips?.text = "离婚申请已经发出，请等待对方答复"
            centerTips?.visibility = View.VISIBLE
            operateContent?.visibility = View.GONE
        } else {
            showToast(message)
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_divorce
    }

    override fun createPresenter(): LoversPropView {
        // Only the last argument is given: this activity, which implements WeddingStatusView.
        return WeddingPresenter(null, null, null, this)
    }

    /**
     * Builds the fee text with SpanUtils, where a colour set right after an append applies to that
     * piece only; with an amount of 520 the message reads 强制离婚需要支付520海龟币手续费… and only 520 is
     * tinted yellow.
     */
    fun showForceDivorcePayDialog() {
        val spanUtils = SpanUtils.with(null)
        spanUtils.append("强制离婚需要支付")
        spanUtils.append(advanceBiz?.amount.toString())
        spanUtils.setForegroundColor(0xFFF8E155.toInt())
        spanUtils.append("海龟币手续费，婚姻关系解除，确定吗？")
        DialogUtils.createAlertDialog(
            this, false, "", spanUtils.create(),
            "确定", "取消",
            DivorceClickListener(this, 0),
            DismissClickListener(8)
        )
    }

    /**
     * Pairs with the loading dialog opened by the cancel button; the dialog is dismissed before
     * either outcome, so a failure does not leave it spinning.
     */
    override fun showAdvance(result: AdvanceGetBiz?, message: String?) {
        dismissLoading()
        if (result != null) {
            this.advanceBiz = result
            showForceDivorcePayDialog()
        } else {
            ToastUtil.showShortToast(message)
        }
    }

    /**
     * Code 0 is treated as a refusal and any other code as agreement; both hide the bottom
     * deadline hint and the buttons.
     */
    override fun showStatusCode(code: Int, message: String?, success: Boolean) {
        if (success){
            bottomTips?.setVisibleIf(false)
            if (code==0) {
                showTip("你已拒绝对方的离婚申请")
                operateContent?.visibility = View.GONE
            } else {
                showTip("你同意了协议离婚申请，你们的婚姻关系已结束")
                operateContent?.visibility = View.GONE
            }
        } else {
            showToast(message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomEventBus.unregister(eventListener)
    }

    override fun initView() {
        // Read before the refresh request so the status handling can branch on it; it defaults to
        // false when the extra is absent.
        isWedding = intent.getBooleanExtra("isWedding", false)
        getPresenter()?.onRefresh()
    }

    override fun initListener() {
        leftAvatarContent?.setDelayClickListener {
            leftUser?.let {
                UserDetailActivityV2.start(this, ChatOne(it.avatar, it.nickname, it.id))
            }
        }
        rightAvatarContent?.setDelayClickListener {
            rightUser?.let {
                UserDetailActivityV2.start(this, ChatOne(it.avatar, it.nickname, it.id))
            }
        }
        // This registration is balanced by the unregister in onDestroy, so the bus does not keep
        // calling this activity after it is gone.
        RoomEventBus.register(eventListener)
    }

}
