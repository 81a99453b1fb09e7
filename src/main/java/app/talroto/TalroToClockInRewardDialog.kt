/*
 * Shows the weekly clock-in reward dialog. Its look and its button actions depend on two inputs:
 * the signedIn flag passed in and TalroToCache.levelCached. initData draws the body once, and
 * updateButtons writes claimState, which onOkClick reads to close the dialog, open
 * SuperTalroToActivity or send the sign-in request. claimAdvancedReward calls signInMission off
 * the main thread. On success it reruns updateButtons and updateActivityView with true, so the
 * same dialog switches to its signed-in state, and it posts TalroToClockInEvent.
 */
package app.talroto

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import app.enjoy.TalroToCache
import app.event2.TalroToClockInEvent
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import app.util2.ToastUtil
import androidx.core.view.updatePadding
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.talroto.SuperTalroToActivity
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils

class TalroToClockInRewardDialog constructor(
    private val signedIn: Boolean,
    private val activityPoints: Int,
    private val extraActivityPoints: Int,
    context: Context,
    builder: DialogBuilder? = null,
    themeResId: Int = -1
) :
    AlertDialog2(context, builder, themeResId) {
    override fun isFullWidth(): Boolean {
        return false
    }

    override fun getDefaultCancelText(): CharSequence {
        return "普通领取"
    }


    /**
     * The cancel button does not just close the dialog: it sends the same request as OK does in
     * claimState 2, so both claim paths share one network call and one result handler.
     */
    override fun onCancelClick(view: View) {
        claimAdvancedReward()
    }


    /**
     * Holds the processing dialog while a request runs; each call to claimAdvancedReward replaces
     * it, and both result callbacks dismiss it.
     */
    private var loadingDialog: AlertDialog? = null

    // 0: open SuperTalroToActivity, 1: just close, 2: claim the advanced reward
    private var claimState = 0
    /**
     * Keeps the Disposable of the latest signInMission subscription; a later call overwrites it.
     */
    private var claimSubscription: Disposable? = null
    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_talroto_clock_in_reward
    }

    override fun getDefaultOkText(): CharSequence {
        return "进阶领取"
    }

    override fun getDefaultTitle(): CharSequence {
        return "周签到宝箱"
    }

    override fun initData() {
        // Without a cached level, the bottom area is replaced by a promotion text that shows
        // extraActivityPoints as a highlighted number.
        if (!TalroToCache.levelCached) {
            val textView = TextView(context)
            // The three positional arguments set left 16dp, top 13dp and right 16dp; the bottom
            // padding keeps its current value.
            textView.updatePadding(
                dpToPx(16),
                dpToPx(13),
                dpToPx(16)
            )
            textView.textSize = 12f
            textView.setTextColor(-1)
            textView.gravity = Gravity.CENTER
            val span = SpanUtils.with(textView)
            span.append("进阶畅玩卡，每周可额外获得")
            span.append(extraActivityPoints.toString())
            span.setForegroundColor(-268749)
            span.append("活跃度")
            span.create()
            // The existing bottom views are removed first so the text is the only child; -1 and -2
            // are MATCH_PARENT width and WRAP_CONTENT height.
            bottomLayout?.removeAllViews()
            bottomLayout?.addView(textView, -1, -2)
        }
        // These two calls depend only on the flag and the cache, which lets claimAdvancedReward
        // rerun them with true after a successful request.
        updateButtons(signedIn)
        updateActivityView(signedIn)
    }

    /**
     * Draws the icon and the points label; the signed-in branch swaps the image, shows iconView
     * and uses a different color, while both branches build the same text shape.
     */
    private fun updateActivityView(isSignToday: Boolean) {
        if (isSignToday) {
            (findView(R.id.imageView) as ImageView?)?.setImageResource(R.drawable.icon_huoyuehui)
            findView(R.id.iconView)?.setVisibleIf(true)
            (findView(R.id.textView) as TextView?)?.let {
                val span = SpanUtils.with(it)
                span.append("活跃度")
                // With a cached level, both amounts are shown unsummed, e.g. activityPoints 10 and
                // extraActivityPoints 5 give 活跃度(10+5); each setter after an append styles only
                // that appended piece.
                if (TalroToCache.levelCached) {
                    span.append("(")
                    span.setForegroundColor(-5066062)
                    span.append("${activityPoints}+${extraActivityPoints}")
                    span.setForegroundColor(-5066062)
                    span.setBold()
                    span.append(")")
                    span.setForegroundColor(-5066062)
                } else {
                    // Without a cached level, only the base points appear, e.g. 活跃度10, and the
                    // extra amount is shown in the bottom promotion from initData instead.
                    span.append(activityPoints.toString())
                    span.setForegroundColor(-5066062)
                    span.setBold()
                }
                span.create()
            }
        } else {
            (findView(R.id.imageView) as ImageView?)?.setImageResource(R.drawable.icon_huoyue)
            findView(R.id.iconView)?.setVisibleIf(false)
            (findView(R.id.textView) as TextView?)?.let {
                val span = SpanUtils.with(it)
                span.append("活跃度")
                if (TalroToCache.levelCached) {
                    span.append("(")
                    span.setForegroundColor(-466603)
                    span.append("${activityPoints}+${extraActivityPoints}")
                    span.setForegroundColor(-466603)
                    span.setBold()
                    span.append(")")
                    span.setForegroundColor(-466603)
                } else {
                    span.append(activityPoints.toString())
                    span.setForegroundColor(-466603)
                    span.setBold()
                }
                span.create()
            }
        }
    }

    /**
     * Sets the buttons and claimState from the sign-in flag and TalroToCache.levelCached. Signed in
     * with a cached level gives 1, and not signed in with a cached level gives 2. Both uncached
     * cases leave 0.
     */
    private fun updateButtons(isSignToday: Boolean) {
        claimState = 0
        if (isSignToday) {
            if (TalroToCache.levelCached) {
                // Signed in with a cached level, OK is labeled 确定 and, through claimState 1, only
                // closes the dialog.
                updateButtons(null, "确定")
                okButton?.setMinWidth(dpToPx(183))
                okButton?.setRoundButtonBackgroundColor(-11021189)
                okButton?.setTextColor(-16369890)
                claimState = 1
            } else {
                // Signed in without a cached level, OK keeps the 进阶领取 label and claimState 0, so
                // it opens SuperTalroToActivity rather than sending a request.
                updateButtons(null, "进阶领取")
                okButton?.setMinWidth(dpToPx(183))
                okButton?.setRoundButtonBackgroundColor(-466603)
                okButton?.setTextColor(-9419990)
            }
        } else {
            if (TalroToCache.levelCached) {
                updateButtons(null, "进阶领取")
                okButton?.setMinWidth(dpToPx(183))
                okButton?.setRoundButtonBackgroundColor(-466603)
                okButton?.setTextColor(-9419990)
                claimState = 2
            } else {
                // Only this case shows two buttons: cancel claims the reward and OK opens
                // SuperTalroToActivity.
                updateButtons("普通领取", "进阶领取")
                cancelButton?.setMinWidth(dpToPx(133))
                cancelButton?.setRoundButtonBackgroundColor(-13816531)
                cancelButton?.setTextColor(-1)
                okButton?.setMinWidth(dpToPx(133))
                okButton?.setRoundButtonBackgroundColor(-466603)
                okButton?.setTextColor(-9419990)
            }
        }
    }

    override fun onOkClick(view: View) {
        when (claimState) {
            1 -> {
                dismiss()
            }

            2 -> {
                claimAdvancedReward()
            }

            else -> {
                dismiss()
                context.startActivity(Intent(context, SuperTalroToActivity::class.java))
            }
        }
    }

    private fun claimAdvancedReward() {
        loadingDialog = DialogUtils.showProcessingDialog(context, "处理中...", false)
        // signInMission runs on the IO scheduler and its result is delivered on the main thread,
        // which the toast, the view updates and the dialog dismissal need.
        claimSubscription = ApiClient.getUserApi().signInMission()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog?.dismiss()
                // On success the dialog stays open and redraws as signed in. Other listeners learn
                // of it through TalroToClockInEvent.
                if (it.isSuccess()) {
                    ToastUtil.showToastIfReady("签到成功")
                    updateButtons(true)
                    updateActivityView(true)
                    EventBus.getDefault().post(TalroToClockInEvent())
                } else {
                    // A failure reply shows the server message when there is one and falls back to
                    // 签到失败 when msg is null or empty; buttons and claimState stay unchanged, so
                    // pressing again repeats the request.
                    ToastUtil.showToastIfReady(if (it.msg.isNullOrEmpty()) "签到失败" else it.msg)
                }
            }, {
                // Errors from the stream end here; the loading dialog is dismissed after the
                // toast, and no dialog state changes.
                ToastUtil.showToastIfReady("签到失败")
                loadingDialog?.dismiss()
            })
    }
}
