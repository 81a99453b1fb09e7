/*
 * Tracks whether a RecyclerView is scrolled to its end. Its scrollListener hides the hint view
 * when the list reaches the bottom, and fires onBottomReached if pendingAction was set. Callers
 * assign recyclerView and attach scrollListener.
 */
package app.chat2

import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

class ScrollBottomHelper {
    var recyclerView: RecyclerView? = null
    var hintView: View? = null
    var onBottomReached: (() -> Unit)? = null
    var pendingAction: Boolean = false

    fun isAtBottom(): Boolean {
        return try {
            recyclerView?.let {
                // The list is at the bottom when extent plus offset reaches range, e.g. 800 + 1200
                // >= 2000. With no recyclerView the result is false.
                val extend = it.computeVerticalScrollExtent()
                val offset = it.computeVerticalScrollOffset()
                val range = it.computeVerticalScrollRange()
                (extend + offset) >= range
            }?: false
        } catch (e: Exception) {
            e.printStackTrace()
            // Measurement failures count as being at the bottom.
            true
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (isAtBottom()) {
                hintView?.isGone = true
                if (pendingAction) {
                    onBottomReached?.invoke()
                }
                // Cleared on every bottom hit so a pending action runs once per request.
                pendingAction = false
            }

        }
    }

}
