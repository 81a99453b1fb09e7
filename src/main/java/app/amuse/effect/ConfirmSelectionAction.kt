/*
 * Click handler for the MVP chooser's confirm button. It does nothing until a list row or the
 * panel's selected view is chosen, then passes the chosen user's id to the presenter's isLocked.
 * When that returns true, it clears both selections, detaches the overlay and fades out the
 * intercept layer.
 */
package app.amuse.effect

import android.view.View
import android.view.ViewGroup
import app.util2.ToastUtil

/**
 * 在选取面板点击确定
 */
class ConfirmSelectionAction(private val panel: MvpChooserPanel) : (View) -> Unit {

    override fun invoke(v: View) {
        // Without an adapter the list was never set up, so the click is ignored.
        val adapter = panel.chooserAdapter ?: return
        val position = adapter.selectedPosition

        // 列表和“不选取”项都没有选中时提示用户选取
        if (position == -1) {
            if (panel.selectedView?.isSelected != true) {
                ToastUtil.showToastIfReady("请选取本场MVP")
                return
            }
        }

        // 把选中用户的 id 交给 callback
        val userId = if (position >= 0) adapter.getItem(position)?.id else null
        // Cleanup runs only when isLocked returns true. A null callback or a false result leaves
        // the selections and overlay as they are.
        if (panel.callback?.isLocked(userId) == true) {
            // 重设选取状态
            panel.chooserAdapter?.updateSelectedPosition(-1)
            panel.selectedView?.isSelected = false

            // 移除浮层
            panel.overlayShown = false
            // Removal is skipped when the overlay is already detached. The reference is cleared
            // only after it has been removed from the content view.
            if (panel.overlayView?.parent != null) {
                panel.activity.window.findViewById<ViewGroup>(android.R.id.content).removeView(panel.overlayView)
                panel.overlayView = null
            }

            panel.setInterceptVisible(false)
        }
    }
}
