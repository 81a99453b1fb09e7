/*
 * Queues follow notifications and shows each one as a popup at the top of the host activity, then
 * closes it after a countdown. FollowEvent reaches onNewFollowMessageEvent on the main thread
 * through EventBus. The event is dropped while enabled is false, and parked in pendingQueue while
 * there is no activity or paused is set. Otherwise showItem displays it and records the popup in
 * activeQueue. One message on a main-looper handler ticks about once a second, draining
 * remainMillis from every active item and dismissing popups that fall below zero. A popup's
 * onResult pauses or resumes that tick, and dismissAll tears everything down.
 */
package app.notice

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import app.event2.FollowEvent
import com.gyf.immersionbar.NotchUtils
import com.zenmelin.oao.data.SimpleUser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import ui.dialogs.PopupDismissListener

object FollowPopupManager {

    val pendingQueue: ConcurrentLinkedQueue<Item> by lazy {
        ConcurrentLinkedQueue<Item>()
    }
    val activeQueue: ConcurrentLinkedQueue<Current> by lazy {
        ConcurrentLinkedQueue<Current>()
    }
    private val handler: DismissHandler by lazy {
        DismissHandler()
    }

    var activityRef: WeakReference<Activity>? = null
    var roomId = ""
    var enabled = false
    var paused = false
    /**
     * Keyed by roomId followed by the follower id; showItem treats an existing key as a popup
     * already shown in this room.
     */
    val userRelations = mutableMapOf<String, User>()

    fun dismissAll() {
        this.enabled = false
        // paused is set too, so showItem keeps refusing until paused is cleared.
        this.paused = true
        unregister()
        cancelTick()
        activityRef?.clear()
        activeQueue.forEach { it.layer.dismiss() }
        activeQueue.clear()
    }

    fun unregister() {
        // Checks isRegistered first, so calling this when not subscribed does nothing on the bus.
        EventBus.getDefault().run { if (isRegistered(this@FollowPopupManager)) unregister(this@FollowPopupManager) }
        enabled = false
        userRelations.remove(roomId)
        roomId = ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFollowMessageEvent(event: FollowEvent) {
        if (!enabled) return
        val newItem = Item(
            User(
                SimpleUser(event.followerUid, event.nickname, event.avatar, 0),
                event.relation),
            3000)
        if (activityRef?.get() == null || paused) {
            pendingQueue.add(newItem)
            return
        }
        if (activeQueue.size >= 5) {
            // Example: five active entries give excess 1, so only the head, the earliest added, is
            // dismissed before the new popup is shown.
            val excess = activeQueue.size - 5 + 1
            var dismissed = 0
            for (entry in activeQueue) {
                if (dismissed >= excess) break
                entry.layer.dismiss()
                dismissed++
            }
        }
        val success = showItem(newItem)
        if (!success) pendingQueue.add(newItem)
    }

    /**
     * @return Boolean true:已显示弹窗；false:未显示，需加入等待队列
     */
    fun showItem(item: Item): Boolean {
        val activity = activityRef?.get() ?: return false
        if (paused || activity.isFinishing || activity.isDestroyed) return false
        val user = item.user.user
        val userRelation = userRelations[roomId + user.id]
        if (user.id == userRelation?.user?.id) return false // 同一房间相同用户不重复弹窗
        userRelations[roomId + user.id] = User(user, item.user.relation)
        val layer = FollowPopup(activity, roomId, user, item.user.relation)
        // Tracked before showAtLocation, so the entry is counted and ticked even if showing throws
        // below.
        activeQueue.add(Current(item, layer))
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                val isNotchScreen = NotchUtils.hasNotchScreen(activity)
                val notchHeight = NotchUtils.getNotchHeight(activity)
                val barHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity)
                // mode carries the top offset: the notch height on notched screens, the status bar
                // height otherwise.
                layer.mode = if (isNotchScreen) notchHeight else barHeight
                layer.showAtLocation(
                    activity.window.decorView.findViewById<android.view.View>(android.R.id.content),
                    Gravity.TOP,
                    0,
                    layer.mode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        layer.onResult = { hasDialog ->
            if (hasDialog) { // 有弹窗则暂停计时
                paused = true
                cancelTick()
            } else { // 弹窗关闭恢复计时
                paused = false
                scheduleTick()
            }
        }
        layer.onDismiss = {
            for (entry in activeQueue) {
                if (entry.layer.user.id == layer.user.id) {
                    // Closing a popup restores 3000 ms on the first active entry with the same
                    // user id.
                    entry.item.remainMillis = 3 * 1000
                    break
                }
            }
        }
        layer.setOnDismissListener(PopupDismissListener(layer, 1))
        scheduleTick()
        return true
    }

    fun scheduleTick() {
        if (!handler.hasMessages(33)) {
            handler.sendEmptyMessageDelayed(33, 1000)
        }
    }

    fun cancelTick() {
        if (handler.hasMessages(33)) {
            handler.removeMessages(33)
        }
    }

    private class DismissHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 33) {
                // Posted before anything else, so the scheduleTick at the end sees it pending and
                // adds nothing; on an empty queue cancelTick removes it again.
                sendEmptyMessageDelayed(33, 990)
                if (activeQueue.isEmpty()) {
                    cancelTick()
                    return
                }
                activeQueue.forEach {
                    val item = it.item
                    val layer = it.layer
                    // A fresh item at 3000 ms reads 2000, 1000, 0, then -1000, so its popup closes
                    // on the fourth tick, roughly four seconds after scheduling.
                    item.remainMillis -= 1000
                    if (item.remainMillis < 0) {
                        try {
                            if (layer.isShowing) layer.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                scheduleTick()
            }
        }
    }

    data class User(val user: SimpleUser, val relation: Int)
    data class Item(val user: User, var remainMillis: Int)
    data class Current(val item: Item, val layer: FollowPopup)

}
