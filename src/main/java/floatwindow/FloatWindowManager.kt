package floatwindow

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Floating windows laid over the resumed activity's content. Screens hide and drop them in onPause
 * and call attach again in onResume.
 */
object FloatWindowManager {

    /**
     * A floating window waiting to be shown, or shown, over the attached activity.
     */
    class Item(val view: View)

    var showing: Boolean = false

    var paused: Boolean = false

    private val pending = ArrayList<Item>()

    fun pendingItems(): MutableList<Item> = pending

    fun hideAll() {
        for (item in pending) {
            item.view.visibility = View.GONE
        }
    }

    /**
     * Takes the view off whatever parent holds it; a view without a parent is left as it is.
     */
    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Moves every pending window onto this activity's content and shows it.
     */
    fun attach(activity: Activity) {
        paused = false
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        for (item in pending) {
            removeView(item.view)
            content.addView(item.view)
            item.view.visibility = View.VISIBLE
        }
        showing = pending.isNotEmpty()
    }
}
