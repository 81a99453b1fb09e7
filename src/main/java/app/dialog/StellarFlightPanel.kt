/*
 * Drives the stellar flight UI from server status pushes: onStatusUpdate caches the latest status
 * and fuel counts, makes sure the bottom entry is attached to container, shows toasts and starts a
 * countdown that rewrites the entry's title or description on each tick. Each branch cancels the
 * previous countdown first, so only one subscription is active at a time. Tapping the entry's
 * label opens the fullscreen StellarPanel, which is filled from the cached fields. Some countdowns
 * start a full-screen rocket animation when they reach 2. reset removes the views, dialogs and
 * pending handler callbacks and zeroes the help counters.
 */
package app.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.live.auction.ViewActionTask
import app.ui3.ServerTime
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.TimeUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import kotlin.math.roundToInt
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Stellar flight panel coordinator: holds the bottom entry (RocketEffect),
 * the fullscreen StellarPanel dialog and the stellar-related dialogs.
 */
class StellarFlightPanel(val context: Context) {

    /**
     * Created lazily by ensureBottomEntry; it stays null while container is null, so every
     * bottomEntry?. call then does nothing.
     */
    var bottomEntry: RocketEffect? = null
        private set
    var fullRocketDialog: SvgaDialog? = null
        private set
    /**
     * Created on the first showFullscreen call and reused until reset dismisses it and sets it
     * back to null.
     */
    var fullscreenDialog: StellarPanel? = null
        private set
    var returnDialog: StellarRankDialog? = null
    var rewardDialog: StellarRewardDialog? = null
    var rewardUsersDialog: StellarRewardUsersDialog? = null

    /**
     * Holds the countdown from the latest status branch; cancelCountdown disposes it before a new
     * one is assigned.
     */
    private var countdownSubscription: Disposable? = null

    /**
     * This block caches the values that showFullscreen copies into a newly created or reopened
     * panel.
     */
    var stellarId = 0
    var lastStatus: Room.SStellarStatusStart? = null
        private set
    /**
     * helpTotal and helpTimes are only read and zeroed here; nothing in this class adds to them.
     */
    var helpTotal = 0
    var helpTimes = 0
    var currentCount = 0
    var targetCount = 0
    var container: ViewGroup? = null
    var initiatorAvatarUrl = ""
    /**
     * Handler on the main looper, used to post autoReturnRunnable 3000 ms after each toast.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val autoReturnRunnable by lazy { ViewActionTask(this, 2) }

    var toastManager: ToastDialog? = null

    // ---- Public API ----

    fun onStatusUpdate(status: Room.SStellarStatusStart, isReconnect: Boolean) {
        // Status values are cached before branching so that a panel opened later shows the same
        // state.
        stellarId = status.stellarId
        val giftId = status.giftId
        initiatorAvatarUrl = status.initiatorAvatar
        lastStatus = status

        // Refreshes an open panel at once; when the panel does not exist yet, these calls do
        // nothing.
        fullscreenDialog?.updateStatus(status)
        fullscreenDialog?.stellarId = status.stellarId
        // On the first update the entry does not exist yet, which is why the avatar is set again
        // at the end.
        bottomEntry?.setAvatarUrl(initiatorAvatarUrl)

        when (status.status) {
            Defined.StellarStatus.COUNT_DOWN -> {
                val timeLabel = ServerTime.getTimeDelta(status.endTime)
                // Milliseconds are rounded to whole seconds, for example 12600 becomes 13 and
                // 12400 becomes 12.
                val totalSeconds = (timeLabel / 1000.0F).roundToInt()

                ensureBottomEntry()
                // When time remains, the second toast at 149 replaces this message with one that
                // shows the seconds.
                if (!isReconnect) showToast("星际穿越即将开始")
                // With zero or negative time left, no rocket plays and no countdown starts; only
                // the description is set.
                if (totalSeconds > 0) {
                    bottomEntry?.playRocket()
                    if (!isReconnect) showToast("星际穿越即将开始 ${totalSeconds}S")
                    bottomEntry?.setTitle(formatTimeLabel(TimeUtils.splitSeconds(totalSeconds)))

                    cancelCountdown()
                    countdownSubscription =
                        AppHelper.countdownObservable(totalSeconds)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    val countdown = it.toInt()
                                    if (!isReconnect) {
                                        // The countdown only updates a toast that is still showing
                                        // and never reopens one that has closed.
                                        toastManager
                                            ?.takeIf { toast -> toast.dialog.isShowing }
                                            ?.showMessage("星际穿越即将开始 ${countdown}S")
                                    }
                                    bottomEntry?.setTitle(
                                        formatTimeLabel(
                                            TimeUtils.splitSeconds(countdown)
                                        )
                                    )
                                    // The full rocket animation starts when the countdown reaches
                                    // 2, for example 8 ticks into a 10-second countdown.
                                    if (countdown == 2) {
                                        showFullRocket()
                                    }
                                },
                                { }
                            )
                }
                bottomEntry?.setDescription("穿越开始")
            }

            Defined.StellarStatus.FLYING -> {
                // Fuel counts are cached for showFullscreen and pushed to an open panel at the end
                // of this branch.
                currentCount = status.currentFuel
                targetCount = status.fuelUpper

                val timeLabel = ServerTime.getTimeDelta(status.endTime)
                val totalSeconds = (timeLabel / 1000.0F).roundToInt()
                // Whole minutes rounded from the seconds, for example 90 seconds gives 1.5, which
                // rounds to 2.
                val minuteLabel = (totalSeconds / 60.0F).roundToInt()

                ensureBottomEntry()
                val timeFormatted = formatTimeLabel(TimeUtils.splitSeconds(totalSeconds))

                // last marks the final stage: the countdown runs until the rocket heads back, not
                // until the next flight.
                if (status.last) {
                    val toastText =
                        "星际火箭到达了${status.name}，${totalSeconds}秒钟后将开始返航，结束本次飞行"
                    if (!isReconnect) showToast(toastText)

                    bottomEntry?.setTitle("已飞抵终点星系")
                    bottomEntry?.setDescription("${timeFormatted}后返航>")

                    cancelCountdown()
                    countdownSubscription =
                        AppHelper.countdownObservable(totalSeconds)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    bottomEntry?.setDescription(
                                        "${formatTimeLabel(TimeUtils.splitSeconds(it.toInt()))}后返航>"
                                    )
                                },
                                { }
                            )
                } else {
                    // Which text is used depends on cross: without it the room must fill the fuel
                    // within minuteLabel minutes; with it the fuel is full and the next stage is
                    // counting down.
                    val toastText =
                        if (!status.cross) {
                            "已飞行至${status.name},${minuteLabel}分钟内充满燃料可穿越${status.name}"
                        } else {
                            "本阶段所需燃料已补充完毕，${totalSeconds}S开启下一阶段飞行"
                        }

                    if (!status.cross) {
                        if (!isReconnect) showToast(toastText)
                        bottomEntry?.setTitle(timeFormatted)
                        bottomEntry?.setDescription(
                            "燃料 ${status.currentFuel}/${status.fuelUpper}>"
                        )

                        cancelCountdown()
                        countdownSubscription =
                            AppHelper.countdownObservable(totalSeconds)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        bottomEntry?.setTitle(
                                            formatTimeLabel(
                                                TimeUtils.splitSeconds(
                                                    it.toInt()
                                                )
                                            )
                                        )
                                    },
                                    { }
                                )
                    } else {
                        if (!isReconnect) showToast(toastText)
                        bottomEntry?.setTitle("燃料已满")
                        bottomEntry?.setDescription("${totalSeconds}秒后开始飞行>")
                        // Once the fuel is full the rocket plays at once, and the full animation
                        // follows when the countdown reaches 2.
                        bottomEntry?.playRocket()

                        cancelCountdown()
                        countdownSubscription =
                            AppHelper.countdownObservable(totalSeconds)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        val countdown = it.toInt()
                                        bottomEntry?.setDescription(
                                            "${countdown}秒后开始飞行>"
                                        )
                                        if (countdown == 2) {
                                            showFullRocket()
                                        }
                                    },
                                    { }
                                )
                    }
                }

                fullscreenDialog?.setCurrentCount(currentCount)
                fullscreenDialog?.setTargetCount(targetCount)
            }

            Defined.StellarStatus.RETURN -> {
                val timeLabel = ServerTime.getTimeDelta(status.endTime)
                val totalSeconds = (timeLabel / 1000.0F).roundToInt()

                ensureBottomEntry()
                // Unlike the other branches, this toast is shown even when isReconnect is true.
                showToast("准备返航 ${totalSeconds}S")
                bottomEntry?.setTitle("已飞抵终点星系")

                cancelCountdown()
                countdownSubscription =
                    AppHelper.countdownObservable(totalSeconds)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                val countdown = it.toInt()
                                val activeToast = toastManager?.takeIf { toast -> toast.dialog.isShowing }
                                activeToast?.showMessage("准备返航 ${countdown}S")
                                bottomEntry?.setDescription(
                                    "${formatTimeLabel(TimeUtils.splitSeconds(countdown))}后返航"
                                )
                            },
                            { }
                        )
            }

            else -> {}
        }

        // Applied again so that an entry created during this call also gets the avatar.
        bottomEntry?.setAvatarUrl(initiatorAvatarUrl)
    }

    fun cancelCountdown() {
        // The field is cleared afterwards, so a second call does nothing.
        countdownSubscription?.takeIf { !it.isDisposed }?.dispose()
        countdownSubscription = null
    }

    fun reset() {
        lastStatus = null
        // Passing null removes every pending callback, including the autoReturnRunnable posted by
        // showToast.
        mainHandler.removeCallbacksAndMessages(null)
        countdownSubscription?.takeIf { !it.isDisposed }?.dispose()

        bottomEntry?.let { entry ->
            entry.clearAnimation()
            // The entry is hidden and then detached from its parent, so the next ensureBottomEntry
            // inflates a fresh layout.
            entry.rootView?.let { it.setVisibleIf(false) }
            entry.rootView?.let { root ->
                root.parent?.let { parent ->
                    if (parent is ViewGroup) parent.removeView(root)
                }
                entry.rootView = null
                // Clearing onFinish means a click on the old overlay can no longer open the panel.
                entry.onFinish = null
            }
        }
        bottomEntry = null

        fullscreenDialog?.let { dialog ->
            dialog.purchaseDialog?.takeIf { it.dialog.isShowing }?.dialog?.dismiss()
            // The panel's purchase dialog and subscriptions are torn down before the panel is
            // dismissed.
            dialog.disposables.takeIf { !it.isDisposed }?.clear()
            dialog.statusDisposable?.takeIf { !it.isDisposed }?.dispose()
            dialog.dialog.dismiss()
            dialog.dialog.setOnDismissListener(null)
        }
        fullscreenDialog = null

        returnDialog?.let { dialog ->
            dialog.onDismiss = null
            dialog.dialog.dismiss()
        }
        returnDialog = null
        toastManager?.dialog?.dismiss()
        toastManager = null

        // Only the help counters are zeroed; stellarId and the fuel counts keep their values until
        // the next status.
        helpTotal = 0
        helpTimes = 0
    }

    // ---- Private ----

    private fun showToast(message: String) {
        // The toast dialog is created on first use and reused until reset clears it.
        val toast = toastManager ?: ToastDialog(context).also { toastManager = it }
        toast.showMessage(message)
        // Removing before posting means only the most recent toast's 3000 ms delay remains
        // pending.
        mainHandler.removeCallbacks(autoReturnRunnable)
        mainHandler.postDelayed(autoReturnRunnable, 3000L)
    }

    private fun ensureBottomEntry() {
        // Without a container nothing is attached, and bottomEntry stays as it was.
        val parent = container ?: return
        val entry = bottomEntry ?: RocketEffect().also { bottomEntry = it }

        // Only (re)attach and show the entry while it is not already visible
        if (entry.rootView?.visibility != View.VISIBLE) {
            // The layout is inflated only when the root view has no parent, so repeated status
            // updates do not add duplicate views.
            if (entry.rootView?.parent == null) {
                entry.rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layer_stellar_bottom_entry, parent, false)
                parent.addView(entry.rootView)
                // Turning off clipping lets the entry's animation draw outside the container's
                // bounds.
                parent.clipChildren = false
                parent.clipToPadding = false
                entry.group = entry.rootView?.findViewById(R.id.staticRocketView)
                entry.overlay = entry.rootView?.findViewById(R.id.labelView)
                entry.titleText = entry.rootView?.findViewById(R.id.text01)
                entry.descText = entry.rootView?.findViewById(R.id.text02)
                entry.svgaView = entry.rootView?.findViewById(R.id.animView)
            }
            entry.rootView?.let { it.setVisibleIf(true) }
            // The 350 ms debounce stops a double tap from calling onFinish twice.
            entry.overlay?.let { it.setClickDebouncedDelay(350L) { entry.onFinish?.invoke() } }
        }
        // onFinish is reassigned on every call; it opens the panel only when a status exists and
        // is not COUNT_DOWN, so taps during the pre-launch countdown only refresh the avatar.
        entry.onFinish =
            {
                val lastStatus = this@StellarFlightPanel.lastStatus
                val notCountdown = lastStatus != null && lastStatus.status != Defined.StellarStatus.COUNT_DOWN
                if (notCountdown) {
                    showFullscreen(context)
                }
                entry.setAvatarUrl(initiatorAvatarUrl)
            }
    }

    private fun showFullRocket() {
        // The animation dialog is reused; its dismiss callback makes the static rocket group
        // visible again.
        fullRocketDialog = (fullRocketDialog ?: SvgaDialog(context)).apply {
            onDismissCallback = {
                bottomEntry?.apply {
                    group?.let { it.setVisibleIf(true) }
                    clearAnimation()
                }
            }
            // The check stops the two countdown-2 triggers from showing the dialog again while it
            // is open.
            if (!dialog.isShowing) {
                pendingUrl = "full_rocket.svga"
                dialog.show()
            }
        }
    }

    fun showFullscreen(context: Context) {
        // Cached state is pushed into the panel before show, so a newly created panel opens with
        // current values.
        fullscreenDialog = fullscreenDialog ?: StellarPanel(context)
        lastStatus?.let { fullscreenDialog?.updateStatus(it) }
        fullscreenDialog?.setHelpTotal(helpTotal)
        fullscreenDialog?.setHelpTimes(helpTimes)
        fullscreenDialog?.setCurrentCount(currentCount)
        fullscreenDialog?.setTargetCount(targetCount)
        fullscreenDialog?.stellarId = stellarId
        fullscreenDialog?.takeIf { !it.dialog.isShowing }?.dialog?.show()
    }

    companion object {
        /**
         * Joins the three parts with colons, for example a triple of 0, 5 and 9 gives "0:5:9".
         */
        private fun formatTimeLabel(time: Triple<*, *, *>): String {
            return "${time.first}:${time.second}:${time.third}"
        }
    }
}
