package app.home

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.guide2.GuideManager
import app.guide2.GuideOverlayHelper
import app.guide2.NoOpViewAction
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import dialog.DialogTask
import dialog.DialogView
import java.lang.ref.WeakReference

/**
 * One-shot home bar guide overlay, shown through DialogQueue and auto-dismissed after 3000 ms.
 */
class HomeBarGuideOverlay(parentView: ViewGroup) : DialogView {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Held weakly so a task waiting in the queue does not keep the activity's views alive.
     */
    private val parentRef = WeakReference<ViewGroup>(parentView)
    private val handler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable { dismiss() }
    private var isShowing = false
    private var onDismissAction: ((DialogView) -> Unit)? = null

    override fun show(task: DialogTask) {
        val parent = parentRef.get()
        if (parent == null) {
            // Dismissing still calls the dismiss action, so the queue is not left waiting.
            dismiss()
            return
        }

        // Detaches any previous guide first, so only one overlay is attached at a time.
        GuideManager.current?.detach()
        // A null root means the layout's root layout params are not applied.
        val overlay = LayoutInflater.from(parent.context).inflate(R.layout.layout_new_user_change_home_guide, null)
        overlay.setDelayClickListener(NoOpViewAction)

        val guideManager = GuideOverlayHelper()
        guideManager.attach(parent)
        val guideView = guideManager.guideView
        guideView?.addView(overlay)
        GuideManager.current = guideManager
        guideView?.layoutSteps()
        guideView?.visibility = View.VISIBLE
        isShowing = true

        overlay.alpha = 1f
        // The fade lasts exactly as long as the dismiss delay, so the overlay is fully transparent
        // when removed.
        overlay.animate().alpha(0f).setDuration(3000L).start()
        handler.postDelayed(dismissTask, 3000L)
    }

    override fun dismiss() {
        isShowing = false
        // Stops a pending auto-dismiss from running again after an earlier manual dismiss.
        handler.removeCallbacks(dismissTask)
        GuideManager.dismissCurrent()
        // Tells the dialog queue this view is gone.
        onDismissAction?.invoke(this)
    }

    override fun isShowing(): Boolean = isShowing

    override fun setOnUiDismissAction(action: ((DialogView) -> Unit)?) {
        onDismissAction = action
    }
}
