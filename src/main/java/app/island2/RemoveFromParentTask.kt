package app.island2

import android.view.View
import android.view.ViewGroup

/**
 * Posted to show the selector: it is taken out of any parent it is still in, then added on top of
 * content, filling it.
 */
class RemoveFromParentTask(private val view: View, private val content: ViewGroup) : Runnable {
    override fun run() {
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
