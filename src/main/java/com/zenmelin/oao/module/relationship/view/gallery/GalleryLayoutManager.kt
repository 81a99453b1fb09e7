/*
 * A LinearLayoutManager for a gallery: it restores an initial selection on the first layout and
 * re-runs itemTransformer over the visible children on each layout and scroll. The owner has to
 * attach snapHelper to the RecyclerView and add innerScrollListener to it, because selection
 * events and transforms during scrolling come only from that listener. When a scroll comes to
 * rest, the snapped child becomes the selection, and the listener is called only if the position
 * changed.
 */
package com.zenmelin.oao.module.relationship.view.gallery

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Gallery row: items in a line, the one nearest the centre snaps to it and is reported as
 * selected. itemTransformer gets each child's distance from the centre in item sizes (0 for the
 * centred item, ±1 for its neighbours).
 */
class GalleryLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {

    interface ItemTransformer {
        fun transformPage(view: View, position: Float)
    }

    var itemTransformer: ItemTransformer? = null

    var onItemSelectedListener: ((Int) -> Unit)? = null

    var recyclerView: RecyclerView? = null

    var initialSelectedPosition = 0

    val snapHelper = LinearSnapHelper()

    /**
     * -1 means nothing is selected yet; it marks the first layout with items and also filters out
     * repeated selection events.
     */
    private var selectedPosition = -1

    val innerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Selection is decided only once the fling and snap have settled.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // No snap view, as with an empty list, means no change.
            val snapView = snapHelper.findSnapView(this@GalleryLayoutManager) ?: return
            val position = getPosition(snapView)
            if (position != selectedPosition) {
                selectedPosition = position
                onItemSelectedListener?.invoke(position)
            }
        }

        // Runs on each scroll step, so the transform follows the finger and not only the final
        // position.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            transformChildren()
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // The first layout with items selects initialSelectedPosition.
        if (selectedPosition == -1 && itemCount > 0) {
            // Clamped to the items present: with initialSelectedPosition 10 and 4 items, position
            // 3 is selected. The listener is not invoked for this initial selection.
            selectedPosition = initialSelectedPosition.coerceIn(0, itemCount - 1)
            scrollToPosition(selectedPosition)
        }
        transformChildren()
    }

    private fun transformChildren() {
        val transformer = itemTransformer ?: return
        val horizontal = orientation == RecyclerView.HORIZONTAL
        // Example: width 1080 gives centre 540. A child spanning 400..700 has centre 550 and width
        // 300, so it gets (550-540)/300 ≈ 0.03. Its neighbour at 700..1000 gets (850-540)/300 ≈
        // 1.03.
        val center = (if (horizontal) width else height) / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = if (horizontal) {
                (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            } else {
                (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            }
            val size = if (horizontal) child.width else child.height
            // A child of size 0, not yet measured, gets 0 instead of a division by zero.
            transformer.transformPage(child, if (size == 0) 0f else (childCenter - center) / size)
        }
    }
}
