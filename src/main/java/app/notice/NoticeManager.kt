/*
 * Shows game invite popups at the top of the current activity and dismisses each one when its
 * remaining time runs out. Invites wait in pendingItems until onActivityResume records the
 * activity and tries up to five of them. tryShow builds the popup, records it in currentItems and
 * starts a main-looper tick. Each tick takes one second off every shown item, and a popup's result
 * callback pauses or resumes that countdown.
 */
package app.notice

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import com.gyf.immersionbar.NotchUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.manager.TrackingReporter
import ui.dialogs.PopupDismissListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

object NoticeManager {

    private const val CHECK_MESSAGE_CODE = 33

    private const val CHECK_MESSAGE_LATER_MILLIS = 1000L

    private const val MAX_COUNT = 5

    private const val TOLERATE_DELAY_MILLIS = 3000

    private class TimerHandler : Handler(Looper.getMainLooper()) {
        /**
         * The next tick is posted first. On an empty list cancelTick removes it and the loop
         * stops; otherwise scheduleTick finds it queued and adds nothing.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == CHECK_MESSAGE_CODE) {
                sendEmptyMessageDelayed(CHECK_MESSAGE_CODE, 990L)
                if (currentItems.isEmpty()) {
                    cancelTick()
                } else {
                    val it = currentItems.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        val ref = item.item
                        val layer = item.layer
                        // For remainMillis 3000 the values go 2000, 1000, 0, -1000, so the popup
                        // is dismissed on the fourth tick, because zero does not count as expired.
                        ref.remainMillis -= CHECK_MESSAGE_LATER_MILLIS.toInt()
                        if (ref.remainMillis < 0) {
                            // A failing dismiss is logged and the loop moves on to the next item.
                            try {
                                if (layer.isShowing) {
                                    layer.dismiss()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    scheduleTick()
                }
            }
        }

    }

    val pendingItems: ConcurrentLinkedQueue<Item> by lazy { ConcurrentLinkedQueue() }

    val currentItems: ConcurrentLinkedQueue<Current> by lazy { ConcurrentLinkedQueue() }

    private val timerHandler: TimerHandler by lazy { TimerHandler() }

    var paused: Boolean = false

    var active: Boolean = false

    var currentActivity: WeakReference<Activity>? = null

    var lastTickMillis: Long = 0

    var lastShownMillis: Long = 0

    fun onActivityResume(activity: Activity) {
        currentActivity = WeakReference(activity)
        active = true
        paused = false
        // Restarts the countdown that a popup result may have stopped.
        if (currentItems.isNotEmpty()) scheduleTick()
        if (!paused && pendingItems.isNotEmpty()) {
            // Only items that tryShow accepts are removed; the rest stay queued for a later
            // resume.
            val count = minOf(MAX_COUNT, pendingItems.size)
            val it = pendingItems.iterator()
            var index = 0
            while (it.hasNext() && index < count) {
                val element = it.next()
                if (tryShow(element)) it.remove()
                index++
            }
        }
    }

    /**
     * Returns false when there is no live activity, the manager is inactive or paused, or showing
     * throws. Returns true once the popup is shown and counting down.
     */
    fun tryShow(item: Item): Boolean {
        val activity = currentActivity?.get() ?: return false
        if (!active) return false
        if (paused || activity.isFinishing || activity.isDestroyed) return false
        val layer = GameInvitePopup(activity, item.data)

        // The entry is added before the show attempt. If showing throws, it is removed again and
        // the call returns false.
        currentItems.add(Current(item, layer))

        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                val hasNotch = NotchUtils.hasNotchScreen(activity)
                val notchHeight = NotchUtils.getNotchHeight(activity)
                val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
                // The top offset is the notch height on notch screens and the status bar height
                // otherwise. It is stored in flags and used as the y offset.
                layer.flags = (if (hasNotch) notchHeight else statusBarHeight).toInt()
                layer.showAtLocation(activity.window.decorView.findViewById<android.view.View>(android.R.id.content), Gravity.TOP, 0, layer.flags)
                TrackingReporter.reportType(44)
            } catch (e: Exception) {
                e.printStackTrace()
                // Current is a data class, so this new instance with the same item and layer
                // equals the one added above and removes it.
                currentItems.remove(Current(item, layer))
                return false
            }
        }
        // A true result pauses the manager and stops the countdown, which also makes tryShow
        // refuse new popups; false resumes both.
        layer.resultCallback = {
            if (it) {
                paused = true
                cancelTick()
            } else {
                paused = false
                scheduleTick()
            }
        }
        // Built but never handed to the layer
        val resetRemain = {
            for (current in currentItems) {
                if (current.layer.data.id == layer.data.id) {
                    current.item.remainMillis = TOLERATE_DELAY_MILLIS
                    break
                }
            }
        }
        layer.setOnDismissListener(PopupDismissListener(layer, 2))
        scheduleTick()
        return true
    }

    /**
     * Posts only when no tick is queued, so repeated calls never start a second loop.
     */
    private fun scheduleTick() {
        if (timerHandler.hasMessages(CHECK_MESSAGE_CODE)) return
        timerHandler.sendEmptyMessageDelayed(CHECK_MESSAGE_CODE, CHECK_MESSAGE_LATER_MILLIS)
    }

    fun cancelTick() {
        if (timerHandler.hasMessages(CHECK_MESSAGE_CODE)) {
            timerHandler.removeMessages(CHECK_MESSAGE_CODE)
        }
    }

    data class Item(val data: GameInviteNotifyData, var remainMillis: Int)

    data class Current(val item: Item, val layer: GameInvitePopup)
}
