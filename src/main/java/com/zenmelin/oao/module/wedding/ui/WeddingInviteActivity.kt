/*
 * Shows one wedding invitation fetched by id and lets the user share it, open either partner's
 * profile, play its music, or join the wedding room. The id arrives as the "weddingId" extra set
 * by start; initView sends it to the presenter, which answers through showInviteDetail. That
 * callback stores the detail used by every click handler, binds the booking view and decides the
 * confirm button: if the wedding time is still ahead, the button stays disabled and a one-second
 * countdown runs, whose disposable is handed to the presenter; otherwise updateSureButton sets it.
 * Music started from the icon is stopped again in releaseResources.
 */
package com.zenmelin.oao.module.wedding.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.listener.CallbackRouter
import app.util2.ToastUtil
import app.wedding.view.InviteDetailView
import app.wedding.view.LoversPropView
import app.wedding2.CountdownConsumer
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.view.WeddingBookingView
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import java.util.concurrent.TimeUnit
import userext.toSimpleUser
import app.adapter.RoomNavigator
import oao.request.callback.WeddingPresenter
import app.base2.LifecycleView
import viewhelper.applyStrokeColor
import share.ShareHelper
import share.ShareListInviteAction
import share.ShareProtocolGate
import share.ShareRoomData
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class WeddingInviteActivity : TitleBarMVPActivity<LifecycleView>(), InviteDetailView {

    private var weddingId: String? = null
    private var musicIcon: ImageView? = null
    private var bookingView: WeddingBookingView? = null
    var weddingTimeView: TextView? = null
    private var sureButton: UIRoundTextView? = null

    private var inviteDetail: WeddingInviteDetailResult? = null

    private var musicPlaying: Boolean = false

    var isHost = false
    private var isGuest = false

    override fun getLayoutId(): Int = R.layout.activity_wedding_invite

    override fun createPresenter(): LifecycleView = WeddingPresenter(
        detailView = this
    )

    /**
     * True when at least one of u1 or u2 has an id that passes isValidText, not necessarily both;
     * false while no detail has arrived.
     */
    private fun isCoupleReady(): Boolean {
        return inviteDetail?.u1?.id.isValidText() || inviteDetail?.u2?.id.isValidText()
    }

    /**
     * Only the enabled flag and the stroke colour differ between the two states; the text colour
     * is black either way.
     */
    private fun setSureButtonEnabled(enabled: Boolean) {
        sureButton?.isEnabled = enabled
        if (enabled) {
            sureButton?.let {
                ResourceUtil.applyStrokeColor(R.color.pink_2AD, it)
            }
            sureButton?.setTextColor(ResourceUtil.getColor(R.color.black))
        } else {
            sureButton?.let {
                ResourceUtil.applyStrokeColor(com.zenmelin.wolf.common.R.color.colorButtonGrey, it)
            }
            sureButton?.setTextColor(ResourceUtil.getColor(R.color.black))
        }
    }

    /**
     * The checks run in order and the last matching one wins. Neither role enables the button,
     * host enables it only when isCoupleReady holds, and guest enables it. If both flags were
     * true, the guest branch runs last and leaves it enabled.
     */
    fun updateSureButton() {
        if (!isGuest && !isHost) {
            setSureButtonEnabled(true)
        }

        if (isHost) {
            setSureButtonEnabled(isCoupleReady())
        }

        if (isGuest) {
            setSureButtonEnabled(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showInviteDetail(
        success: Boolean,
        result: WeddingInviteDetailResult?,
        s: String?
    ) {
        // Loading started in initView is dismissed on both success and failure.
        dismissLoading()
        if (success && result != null) {
            inviteDetail = result
            val coupleReady = isCoupleReady()
            // The title bar's end view, which starts sharing, and the button label both follow
            // whether a partner id is present.
            this.titleBar?.endView?.setVisibleIf(coupleReady)
            val hint = if (coupleReady) "进入婚房布置" else "进入婚礼房间"
            sureButton?.text = hint

            bookingView?.bindBooking(
                result.content,
                result.bookingId,
                result.u1?.toSimpleUser(),
                result.u2?.toSimpleUser(),
                result.ts,
                true
            )

            // A missing ts becomes 0, which is in the past and takes the else branch. ts and
            // systemCurrentTime are compared in the same unit, milliseconds, given the division by
            // 1000 below.
            val weddingTime = inviteDetail?.ts ?: 0L
            if (weddingTime - AppController.get().systemCurrentTime > 0) {
                //还没到婚礼时间，待到婚礼开启的时候自动显示进入婚礼编辑界面
                setSureButtonEnabled(false)
                weddingTimeView?.setVisibleIf(true)
                // Integer division drops the remainder: 90,500 ms ahead gives delay 90, so
                // intervalRange emits 0 to 89, one per second starting at once, and completes
                // right after the last tick. Less than 1000 ms ahead gives delay 0, which emits
                // nothing and completes at once.
                val delay = (weddingTime - AppController.get().systemCurrentTime) / 1000
                val disposable = Flowable.intervalRange(0, delay, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CountdownConsumer(delay, this))
                    .doOnComplete(
                        CallbackRouter(this, 15)
                    )
                    .subscribe()
                (getPresenter() as LoversPropView?)?.addDisposable(disposable)
            } else {
                //本身婚礼时间点可以直接进入婚礼编辑界面
                weddingTimeView?.setGone()
                updateSureButton()
            }
        } else {
            // On failure the stored detail and the button are left as they were, and the
            // presenter's message is shown.
            showToast(s)
        }
    }

    override fun initView() {
        // Null when the activity is started without this extra; the value is passed to the
        // presenter unchanged.
        weddingId = intent?.getStringExtra("weddingId")

        showLoading()

        (getPresenter() as LoversPropView?)?.showMessage(weddingId)
    }

    override fun initData() {
        musicIcon = findViewById(R.id.musicView)
        bookingView = findViewById(R.id.bookView)
        weddingTimeView = findViewById(R.id.weddingTimeView)
        sureButton = findViewById(R.id.btnSureView)

        val hintView = findViewById<TextView>(R.id.hintView)
        // Disabled until showInviteDetail decides, so the button cannot be pressed before the
        // detail arrives.
        setSureButtonEnabled(false)
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // The share data is built with an empty weddingId when no detail is loaded, but it is
            // only used once inviteDetail is non-null.
            val shareData = ShareRoomData("", "").apply {
                this.weddingId = this@WeddingInviteActivity.inviteDetail?.wedId ?: ""
                this.gameType = 13
            }
            if (inviteDetail != null) {
                // When sharing is switched off, a toast reports that sharing is not supported and
                // the protocol gate is skipped.
                if (!ShareHelper.isShareEnabled()) {
                    ToastUtil.showToastIfReady("暂不支持分享")
                    return@setEndPrimaryViewClickListener
                }
                ShareProtocolGate.requireShareProtocol(
                    this@WeddingInviteActivity,
                    ShareListInviteAction(this@WeddingInviteActivity, shareData)
                )
            }
        }
        // Does nothing until a detail is loaded; otherwise it joins the wedding room whose number
        // is wedId and closes this screen.
        sureButton?.setClickDebouncedDelay(350L) {
            inviteDetail?.let {
                RoomNavigator.joinRoomWithDefaults(
                    gameType = Defined.GameType.WEDDING,
                    roomNo = it.wedId
                )
                finish()
            }
        }

        bookingView?.leftAvatarView?.setClickDebouncedDelay(350L) {
            // If the detail is not loaded, null is passed instead of a ChatOne; the right avatar
            // below does the same with u2.
            UserDetailLauncher.openFromAppCompat(
                this,
                inviteDetail?.let {
                    ChatOne(
                        it.u1?.avatar,
                        it.u1?.nickname,
                        it.u1?.id
                    )
                }
            )
        }
        bookingView?.rightAvatarView?.setClickDebouncedDelay(350L) {
            UserDetailLauncher.openFromAppCompat(
                this,
                inviteDetail?.let {
                    ChatOne(
                        it.u2?.avatar,
                        it.u2?.nickname,
                        it.u2?.id
                    )
                }
            )
        }

        musicIcon?.setClickDebouncedDelay(350L) {
            // The flag and the icon flip before the controller check, so they still toggle when no
            // game controller exists and no audio changes.
            musicPlaying = !musicPlaying
            if (musicPlaying) {
                musicIcon?.setImageResource(R.drawable.icon_music)
            } else {
                musicIcon?.setImageResource(R.drawable.icon_musicstop)
            }
            val gameController = AgoraLiveManager.holder.get().gameController ?: return@setClickDebouncedDelay
            val musicUrl = inviteDetail?.music
            // A null or empty music URL always stops playback, even when the toggle has just
            // switched to playing.
            if (!musicUrl.isNullOrEmpty()) {
                if (musicPlaying) {
                    gameController.playMusic(musicUrl, true, false, true)
                } else {
                    gameController.stopMusic()
                }
            } else {
                gameController.stopMusic()
            }
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        // Stops the music only when a game controller exists at release time.
        val gameController = AgoraLiveManager.holder.get().gameController ?: return
        gameController.stopMusic()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, weddingId: String) {
            val intent = Intent(context, WeddingInviteActivity::class.java)
            intent.putExtra("weddingId", weddingId)
            context.startActivity(intent)
        }
    }
}
