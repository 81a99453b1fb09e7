/*
 * Shows server-wide broadcasts one at a time as a layer that slides across the top of the current
 * top activity's content view. showNotification drops unknown or unsupported data and turns
 * carousel records into an EventBus event. It also drops data while no activity is started, the
 * screen is off or no usable activity exists; otherwise it calls tryShow or queues the data. A
 * layer's dismissed flag is true while it is on screen, and its onDismissAction, run by
 * NotificationDismissListener after the exit animation, polls the queue for the next item. After
 * dispose, nothing more is shown.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.core.AppForegroundTracker
import app.event2.GachaCarouselEvent
import app.util2.DisplayUtil
import app.util2.LogUtils
import com.gyf.immersionbar.NotchUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.widget.notification.ServerNotificationLayer
import com.zenmelin.wolf.common.communication.netty.ScreenStatus
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import org.greenrobot.eventbus.EventBus

/**
 * 全服通知管理：在当前顶层 Activity 的 content 区域顶部插入通知，
 * 同一时间只显示一条，其余进入队列依次显示
 */
object NotificationManager2 {

    /**
     * Held weakly so a layer left in a destroyed activity can be collected; once collected, it no
     * longer blocks new notifications.
     */
    private var layerRef: WeakReference<ServerNotificationLayer>? = null
    @JvmField
    var activityRef: WeakReference<Activity>? = null
    private var cleared = false
    private val pendingQueue by lazy {
        ConcurrentLinkedQueue<BroadcastData>()
    }
    @JvmField
    var enabled = true


    /**
     * cleared is private and set only here, so after this call nothing is shown or queued again.
     */
    fun dispose() {
        enabled = false
        cleared = true
        pendingQueue.clear()
        layerRef?.clear()
    }

    /**
     * Returns the live queue itself, so callers see and change the same pending items.
     */
    fun getQueue() = pendingQueue

    fun showNotification(data: BroadcastData) {
        // 已经被清理，不弹任何东西
        if (cleared || !enabled) return
        if (data is BroadcastData.UnknownData) {
            LogUtils.debug("忽略未知的全服通知类型")
            return
        }
        if (data is BroadcastData.GiveGiftData) {
            data.giveGift.revRange.let {
                // Only revRange values 0, 1 and 2 are shown; for example 3 or -1 is logged and
                // dropped.
                if (it < 0 || it >= 3) {
                    LogUtils.debug("忽略未知的礼物全服通知类型")
                    return
                }
            }
        }
        if  (data is BroadcastData.GachaCarouselData) {
            // 只发送轮播事件，不弹通知
            LogUtils.debug("幸运夺宝轮播记录")
            EventBus.getDefault().post(GachaCarouselEvent())
            return
        }
        // 不在前台不显示（防止后台继续弹）
        if (!AppForegroundTracker.getInstance().hasStartedActivities()) return
        // 隐藏状态不显示
        if (!ScreenStatus.screenOn) return
        val topActivity = ActivityStack.getInstance().topBaseActivity
        // 没有可用的顶层 Activity，也不显示
        if (topActivity == null || topActivity.isFinishing) return

        if (cleared) {
            pendingQueue.add(data)
            return
        }
        // 当前通知仍在显示且顶层 Activity 没变，排队等待
        val curLayer = layerRef?.get()
        // If the top activity differs from the one recorded at the last show, this check is
        // skipped and tryShow decides; tryShow still refuses while any layer is flagged as
        // showing, so in that case the item is queued either way.
        val topChanged = activityRef?.get() != topActivity
        if (!topChanged && curLayer != null && curLayer.dismissed) {
            pendingQueue.add(data)
            return
        }

        // Data that tryShow refuses, such as while a layer is still on screen, waits in the queue
        // until a dismiss action polls it.
        val was = tryShow(data)
        if (!was) {
            pendingQueue.add(data)
        }
    }

    fun tryShow(data: BroadcastData): Boolean {
        if (!AppForegroundTracker.getInstance().hasStartedActivities()) return false

        val topActivity = ActivityStack.getInstance().topBaseActivity ?: return false
        if (topActivity.isFinishing) return false
        // Refuses after dispose, while the activity is going away, or while the last layer's
        // dismissed flag is still true, which is how an on-screen layer is marked.
        val view = if (cleared || topActivity.isFinishing || topActivity.isDestroyed) {
            return false
        } else if (layerRef?.get()?.dismissed == true) {
            // 已有通知正在显示
            return false
        } else {
            ServerNotificationLayer(topActivity, data)
        }
        // 注意：这里用 WeakReference 包住布局本身
        layerRef = WeakReference(view)

        // A polled item that tryShow rejects is put back in the queue.
        view.onDismissAction = {
            // 自己通知消失后，取下一条
            if (pendingQueue.isNotEmpty()) {
                val next = pendingQueue.poll()
                if (next != null) {
                    // 尝试显示下一条
                    if (!tryShow(next)) {
                        pendingQueue.add(next)
                    }
                }
            }
        }

        // 极端情况：Activity 在挂载前被销毁，则不挂载
        if (!topActivity.isFinishing && !topActivity.isDestroyed) {
            try {
                val isNotch = NotchUtils.hasNotchScreen(topActivity)
                val notchHeight = NotchUtils.getNotchHeight(topActivity)
                val statusBarHeight = ImmersionBar.getStatusBarHeight(topActivity)
                // On notch screens the notch height replaces the status bar height, and the layer
                // sits 35 dp below whichever applies.
                val h = if (isNotch) notchHeight else statusBarHeight
                // 使用当前 Activity 的 content 容器
                val contentView = topActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                // The layer is attached only while it has no parent, so it is never added twice.
                if (view.parent == null) {
                    // 标记为正在显示
                    view.dismissed = true
                    val lp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.gravity = Gravity.TOP
                    // 顶部往下偏一点，避开状态栏/刘海
                    lp.topMargin = h + dpToPx(35)
                    contentView.addView(view, lp)

                    val noticeView = view.noticeView
                    // 开始滚动通知内容
                    noticeView?.startScroll()
                    DisplayUtil.updateScreenSize()
                    val screenWidth = DisplayUtil.screenWidth
                    // The layer starts one full screen width to the right and slides to x = 0 in
                    // 500 ms.
                    view.translationX = screenWidth.toFloat()
                    // Once the notice finishes scrolling, the layer waits 1000 ms and slides off
                    // to the left in 100 ms; NotificationDismissListener then resets the flag and
                    // shows the next queued item.
                    view.animate().translationX(0.0f).setDuration(500).start()

                    // 滚动结束后做退出动画；退出完成后在 NotificationDismissListener 里再通知管理器
                    noticeView?.onActionEnd = {
                        val a = view.animate().translationX(-screenWidth.toFloat()).setDuration(100).setStartDelay(1000)
                        a.interpolator = LinearInterpolator()
                        a.setListener(NotificationDismissListener(view))
                        a.start()
                    }
                }
            } catch (e: Exception) {
                // An attach failure is only printed; the layer is still recorded and true is
                // returned, so the data is not queued again.
                e.printStackTrace()
            }
        }

        // 同步当前 Activity
        activityRef = WeakReference(topActivity)
        return true
    }

    /** Set while the app's activity is paused (AppForegroundTracker). */
    @JvmField
    var paused = false
}
