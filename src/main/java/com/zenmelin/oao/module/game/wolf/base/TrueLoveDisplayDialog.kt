/*
 * Announces that two players have become a couple: it shows both avatars, their seat-number
 * badges, a line of text and a heart animation. Seat numbers come from `SCreateCouple`, and the
 * player data is looked up by number in the `players` SparseArray. The heart animator is created
 * in `bindData`, started in `onShow` and cancelled in `onDismiss`, so it runs only while the
 * dialog is visible. A countdown then starts from the couple's end time relative to the app clock.
 * Back and outside touches cannot close the dialog.
 */
package com.zenmelin.oao.module.game.wolf.base

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.module.game.wolf.GameSession
import com.zenmelin.oao.module.game.wolf.base.widget.PlayerView
import com.zenmelin.oao.util.AvatarHelper
import com.zenmelin.oao.widget.SimpleAvatarView
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.dialog.CompatDialog
import com.zenmelin.wolf.common.protocol.Game
import com.zenmelin.wolf.common.util.ScreenUtil

class TrueLoveDisplayDialog(context: Context, private val couple: Game.SCreateCouple, private val players: SparseArray<PlayerView>) : CompatDialog(context) {

    private lateinit var avStart: SimpleAvatarView
    private lateinit var avEnd: SimpleAvatarView
    private lateinit var tvStart: TextView
    private lateinit var tvEnd: TextView
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    private var heartAnimator: Animator? = null

    override fun getLayoutId(): Int {
        return ResourceHelper.getLayoutId("dialog_true_love_display")
    }

    override fun initViews(view: View) {
        avStart = view.findViewById(ResourceHelper.getViewId("av_start"))
        avEnd = view.findViewById(ResourceHelper.getViewId("av_end"))
        tvStart = view.findViewById(ResourceHelper.getViewId("tv_start"))
        tvEnd = view.findViewById(ResourceHelper.getViewId("tv_end"))
        textView = view.findViewById(ResourceHelper.getViewId("text"))
        imageView = view.findViewById(ResourceHelper.getViewId("image"))
    }

    override fun initListeners() {}

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // At least two numbers are needed to show a pair. With fewer, the avatars, text and
        // animator are all skipped, but the countdown below still starts.
        if (couple.userNumsCount > 1) {
            // The first two numbers fill the start and end sides; any extra numbers are ignored.
            val sn = couple.getUserNums(0)
            val en = couple.getUserNums(1)
            // If no PlayerView or player exists for this number, the avatar and badge are left as
            // laid out, though the text below still names the number.
            players[sn]?.player?.let {
                AvatarHelper.loadAvatar(context, avStart, it.avatar)
                val gameInfo = GameSession.getInstance()
                // The badge uses the 03 frame when this seat is the local player's own number, and
                // the 01 frame otherwise.
                tvStart.setBackgroundResource(when(sn) {
                    gameInfo.myNumber -> ResourceHelper.getDrawableId("ui_frame_player_num_03")
                    else -> ResourceHelper.getDrawableId("ui_frame_player_num_01")
                })
                tvStart.text = "$sn"
            }
            players[en]?.player?.let {
                AvatarHelper.loadAvatar(context, avEnd, it.avatar)
                val gameInfo = GameSession.getInstance()
                tvEnd.setBackgroundResource(when(en) {
                    gameInfo.myNumber -> ResourceHelper.getDrawableId("ui_frame_player_num_03")
                    else -> ResourceHelper.getDrawableId("ui_frame_player_num_01")
                })
                tvEnd.text = "$en"
            }
            textView.text = "${sn}号与${en}号玩家成为情侣"
            // `heartAnimator` stays null when there are fewer than two numbers, which is why
            // `onShow` and `onDismiss` use safe calls.
            heartAnimator = AnimatorInflater.loadAnimator(context, ResourceHelper.getAnimatorId("anim_true_love_display_heart"))
            heartAnimator?.let {
                it.setTarget(imageView)
            }
        }
        val controller = AppController.get()
        val now = controller.getSystemCurrentTime()
        val endTime = couple.getEndTime()
        // Integer division truncates, so a gap under 1000 gives 0. For example, now 12000 with
        // endTime 15000 gives 3. With endTime 12500 the result is 0, so the default 3 is used; an
        // endTime before now does the same.
        val diff = (endTime - now) / 1000
        startCountdown(if(diff <= 0) 3 else diff)
    }

    override fun onShow(di: DialogInterface?) {
        super.onShow(di)
        // Starting here rather than in `bindData` means the animation begins once the dialog is
        // actually on screen.
        heartAnimator?.start()
    }

    override fun onDismiss(di: DialogInterface?) {
        // The animator is cancelled before the base dismissal so it stops driving the image view.
        heartAnimator?.cancel()
        super.onDismiss(di)
    }

    override fun configureWindow(dialog: Dialog?, window: Window?) {
        super.configureWindow(dialog, window)
        window?.let {
            val params = it.attributes
            // The dialog is 80% of the screen width, truncated to an integer; for example, 1080 px
            // gives 864 px. Its height wraps the content.
            params.width = (ScreenUtil.getScreenWidth(it.context) * 0.8f).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
