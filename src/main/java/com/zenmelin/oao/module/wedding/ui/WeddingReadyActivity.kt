/*
 * Shows the current user's couple status and offers the next wedding step: propose, book a wedding
 * or hold one. initView asks the presenter to refresh, and the answer comes back in
 * showWeddingStatus. With no couple, it shows a proposal prompt; otherwise it shows the couple and
 * asks for an unfinished wedding, whose answer in showWeddingResult sets the action button.
 * eventListener is registered on RoomEventBus in initListener and removed in releaseResources, and
 * it repeats the unfinished-wedding query after an invitation is created.
 */
package com.zenmelin.oao.module.wedding.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.avatar.loadImage
import app.base2.LifecycleView
import app.format.getNestUserDisplayName
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.wedding.view.LoversPropView
import app.wedding.view.WeddingView
import app.wedding2.RefreshWeddingStatusAction
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
import com.zenmelin.oao.widget.UICircleAvatarView
import oao.request.callback.WeddingPresenter
import app.bus.EventCallback

class WeddingReadyActivity : TitleBarMVPActivity<LifecycleView>(), WeddingView {

    private var backgroundView: ImageView? = null
    private var leftAvatar: UICircleAvatarView? = null
    private var rightAvatar: UICircleAvatarView? = null
    private var leftName: TextView? = null
    private var rightName: TextView? = null
    private var ringIcon: ImageView? = null
    private var contentText: TextView? = null
    private var loversContentGroup: Group? = null
    private var actionButton: TextView? = null

    /**
     * Kept in a field so that the same instance registered in initListener is the one unregistered
     * in releaseResources.
     */
    private val eventListener = object : EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, extras: MutableMap<String, Any>?) {
            when (event) {
                // Only INVITATION_CREATE_SUCCESS is handled; it re-queries the unfinished wedding
                // so the button can change from booking to holding. All other event types are
                // ignored.
                RoomEventType.INVITATION_CREATE_SUCCESS,
                -> {
                    (getPresenter() as LoversPropView?)?.getUnFinishWedding()
                }

                else -> {

                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wedding_ready

    override fun createPresenter(): LifecycleView = WeddingPresenter(
        statusView = this
    )

    override fun initView() {
        (getPresenter() as LoversPropView?)?.onRefresh()
    }

    override fun initData() {
        backgroundView = findViewById(R.id.bookBgView)
        leftAvatar = findViewById(R.id.left_avatar)
        rightAvatar = findViewById(R.id.right_avatar)
        leftName = findViewById(R.id.left_name)
        rightName = findViewById(R.id.right_name)
        ringIcon = findViewById(R.id.ring_icon)
        contentText = findViewById(R.id.contentTextView)
        loversContentGroup = findViewById(R.id.loversContentGroup)
        actionButton = findViewById(R.id.btnSure)
    }

    override fun initListener() {
        RoomEventBus.register(eventListener)
    }

    override fun releaseResources() {
        super.releaseResources()
        RoomEventBus.unregister(eventListener)
    }

    @SuppressLint("SetTextI18n")
    override fun showWeddingStatus(
        success: Boolean,
        result: WeddingStatusResult?,
        s: String?,
    ) {
        if (success && result != null) {
            // cpStatus 0 shows the not-married prompt; any other value is treated as having a
            // couple.
            if (result.cpStatus == 0) {
                backgroundView?.let { it.loadImageRes(R.drawable.bg_qjian2) }
                loversContentGroup?.setVisibleIf(false)
                contentText?.setVisibleIf(true)
                contentText?.text = "你还未结婚，\n无法预约婚礼，\n快去向TA求婚吧！"
                actionButton?.setVisibleIf(true)
                actionButton?.text = "去求婚"
                actionButton?.setClickDebouncedDelay(350L) {
                    // The result captured here decides at click time: with no loversProp it opens
                    // LoversMainActivity and closes this screen, otherwise a toast says the single
                    // ring must be removed before proposing.
                    if (result.loversProp == null) {
                        LoversMainActivity.start(this@WeddingReadyActivity)
                        finish()
                    } else {
                        showToast("您当前佩戴了单身戒，必须摘掉单身戒指才能求婚~")
                    }
                }
            } else {
                backgroundView?.let { it.loadImageRes(R.drawable.bg_qjian) }
                loversContentGroup?.setVisibleIf(true)
                contentText?.setVisibleIf(false)
                // Null cpInfo or users leave the avatars and names empty instead of failing.
                leftAvatar?.setAvatar(result.cpInfo?.user1?.avatar)
                leftName?.text = result.cpInfo?.user1?.getNestUserDisplayName()
                rightAvatar?.setAvatar(result.cpInfo?.user2?.avatar)
                rightName?.text = result.cpInfo?.user2?.getNestUserDisplayName()
                ringIcon?.loadImage(result.cpInfo?.loversProp?.metaId)
                (getPresenter() as LoversPropView?)?.getUnFinishWedding()
            }
        } else {
            showToast(s)
        }
        // Runs on every outcome, including failure, so the background is always made visible.
        backgroundView?.setVisibleIf(true)
    }

    override fun showWeddingFlag(
        success: Boolean,
        flag: Boolean?,
        s: String?,
    ) {
        dismissLoading()
        // Booking opens when the call succeeded, whatever the flag, or when the flag is true even
        // on failure; the toast shows only when both are false.
        if (success || flag == true) {
            startActivity(Intent(this, WeddingBookingActivity::class.java))
        } else {
            showToast(s)
        }
    }

    override fun showWeddingResult(
        inviteImUserId: String?,
        msg: String?,
        success: Boolean,
    ) {
        if (success) {
            actionButton?.setVisibleIf(true)
            // An empty or null invitee id means no wedding is pending, so the button books one
            // through RefreshWeddingStatusAction. Otherwise it holds the wedding through
            // InviteClickHandler with that id.
            if (TextUtils.isEmpty(inviteImUserId)) {
                actionButton?.text = "预约婚礼"
                actionButton?.setClickDebouncedDelay(350L, RefreshWeddingStatusAction(this))
            } else {
                actionButton?.text = "举行婚礼"
                actionButton?.setClickDebouncedDelay(350L, InviteClickHandler(inviteImUserId, this))
            }
        } else {
            // On failure the button is left in its previous state.
            showToast(msg)
        }
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WeddingReadyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
