/*
 * Pager adapter that builds one view per list item on demand and uses that view itself as the page
 * key. That makes isViewFromObject a plain equality check and lets destroyItem simply remove the
 * view; subclasses supply only createItemView.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class ItemPagerAdapter<T>(@JvmField var items: List<T>) : PagerAdapter() {
    final override fun getCount(): Int {
        return items.size
    }

    final override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    final override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Positions index straight into items, so the pager's count must match items.size, which
        // getCount guarantees until the list is swapped.
        val view = createItemView(container, items[position])
        container.addView(view)
        return view
    }

    final override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }

    abstract fun createItemView(container: ViewGroup, item: T): View
}
