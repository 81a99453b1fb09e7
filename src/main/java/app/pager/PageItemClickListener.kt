/*
 * Handles a cell tap: it marks the view selected if the page delays child pressed state, then
 * passes index, view and item to onItemSelected.
 */
package app.pager

import android.view.View
import com.torreria.uix.hsgl.PageView

class PageItemClickListener<T>(private val pageView: PageView<T>, private val position: Int, private val item: T?) : (View) -> Unit {

    override fun invoke(view: View) {
        if (pageView.shouldDelayChildPressedState()) {
            view.isSelected = true
        }
        pageView.adapterRef.get()?.onItemSelected?.invoke(position, view, item)
    }

}
