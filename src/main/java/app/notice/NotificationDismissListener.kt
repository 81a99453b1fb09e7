/*
 * Ends a notification layer's exit animation; dismissed is reset before onDismissAction runs so
 * the manager's tryShow accepts the next item, then the layer removes itself from its parent.
 */
package app.notice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.zenmelin.oao.widget.notification.ServerNotificationLayer

/**
 * 通知退出动画结束监听：重置显示状态，回调消失动作并移除通知
 */
class NotificationDismissListener(private val layer: ServerNotificationLayer) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layer.dismissed = false
        layer.onDismissAction?.invoke()
        (layer.parent as? ViewGroup)?.removeView(layer)
    }
}
