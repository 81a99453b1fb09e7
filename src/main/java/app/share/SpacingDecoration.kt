/*
 * Adds spacing between RecyclerView items as right and bottom offsets only, with the rule chosen
 * by layout manager type. In a plain linear list, every item gets bottom spacing and every item
 * except the last gets right spacing. Grids compute the offsets per position, and other layout
 * managers get no extra offsets.
 */
package app.share

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView]的分隔线间隙
 *
 * */
class SpacingDecoration(private val verticalSpacing: Int,
                        private val horizontalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager
        // GridLayoutManager is a subclass of LinearLayoutManager, so grids are excluded from
        // this check.
        if (layoutManager is LinearLayoutManager && layoutManager !is GridLayoutManager) {
            // The item is the last one when its position plus one equals the item count.
            if (layoutManager.itemCount == layoutManager.getPosition(view) + 1) {// 最后一项
                outRect.set(0, 0, 0, verticalSpacing)
            } else {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing)
            }
        }
        else if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount

            val adapter = parent.adapter
            val size = adapter?.itemCount ?: 0
            if (size == 0) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }

            val position = layoutManager.getPosition(view)

            // With spanCount 3, positions 2, 5 and 8 give old 0, so the last column gets no right
            // gap.
            val old = (position + 1) % spanCount
            val w = if (old == 0) 0 else horizontalSpacing
            val h = if ((size - position) >= size) verticalSpacing else 0
            outRect.set(0, 0, w, h)
        }
    }
}
