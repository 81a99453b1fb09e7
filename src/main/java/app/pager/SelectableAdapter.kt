/*
 * Holds the items and selection state shared with GridPagerAdapter, which stores itself in
 * recyclerAdapter so selection changes can refresh its pages; subclasses build each cell view.
 */
package app.pager

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.gift.GiftCouponAdapter

/**
 * 支持选择的适配器
 *
 */
abstract class SelectableAdapter<T>(val items: List<T>) {

    var onItemSelected: ((Int, View?, T?) -> Unit)? = null
    var selectedIndex = -1
    var previousIndex = -1
    var recyclerAdapter: RecyclerView.Adapter<*>? = null

    fun setOnItemSelectedListener(listener: ((Int, View?, T?) -> Unit)?) {
        // isPaged is checked only when the listener is set; unpaged clicks never update the
        // indices.
        onItemSelected = if (isPaged()) {
            { index, view, item ->
                previousIndex = selectedIndex
                selectedIndex = index
                listener?.invoke(index, view, item)
                if (items.isNotEmpty()) {
                    recyclerAdapter?.notifyItemRangeChanged(0, items.size, "select")
                }
            }
        } else {
            listener
        }
    }

    /**
     * With selectedIndex 3, the paged wrapper overwrites previousIndex with 0; restoring it to 3
     * afterwards lets the rebind deselect cell 3 and select cell 0.
     */
    fun select(item: T?) {
        val oldIndex = selectedIndex
        previousIndex = oldIndex
        selectedIndex = 0

        onItemSelected?.invoke(0, null, item)
        previousIndex = oldIndex

        if (items.isNotEmpty()) {
            recyclerAdapter?.notifyItemRangeChanged(0, items.size, "select")
        }
    }

    abstract fun createItemView(parent: LinearLayout, item: T): View

    open fun isPaged(): Boolean = this is GiftCouponAdapter

}
