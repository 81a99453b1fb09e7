/*
 * Splits one selection list into ViewPager pages, each page a GridView whose
 * BottomSelectionAdapter shows one slice of the list. Adapters of live pages are kept by position
 * so setClickable can push the enabled state to them and redraw them. The pager also handles grid
 * clicks itself and forwards the tapped selection to the listener only while clickable.
 */
package ui.bottomselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.collection.SparseArrayCompat
import androidx.viewpager.widget.PagerAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.live.R as LiveR
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection

internal class BottomSelectionPagerAdapter(
    private val layoutResId: Int,
    list: java.util.ArrayList<BottomCommonSelection>,
    private val listener: OnSelectionClickListener?,
    itemsPerPage: Int,
    private val numColumns: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : PagerAdapter(), AdapterView.OnItemClickListener {

    /** 可点击的 */
    private var clickable: Boolean = true
    /** 分页显示的数据 */
    private val pages = BannerHolder(list, itemsPerPage * numColumns)
    /** ViewPager中的所有适配器 */
    private val adapters = SparseArrayCompat<BottomSelectionAdapter>()
    /** 当前的适配器 */
    private var currentAdapter: BottomSelectionAdapter? = null

    /** 设置是否可点击 */
    fun setClickable(value: Boolean) {
        this.clickable = value
        // An exception stops the loop, so the remaining adapters keep their old state.
        for (index in 0 until adapters.size()) {
            try {
                val adapter = adapters.valueAt(index)
                adapter.enabled = value
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? View)?.findViewById<View>(R.id.gridView)?.apply {
            if (this is GridView) {
                this.onItemClickListener = null
            }
        }
        if (obj is View) {
            container.removeView(obj)
        }
        // Dropping the page's adapter keeps setClickable from touching pages that are gone.
        adapters.remove(position)
    }

    override fun getCount(): Int = pages.pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val cv = LayoutInflater.from(container.context)
            .inflate(LiveR.layout.layout_bottom_common_selection_grid, container, false)
        val gridView = cv.findViewById<GridView>(R.id.gridView)
        gridView.horizontalSpacing = horizontalSpacing
        gridView.verticalSpacing = verticalSpacing
        gridView.numColumns = numColumns

        val step = pages.pageSize
        val startIndex = position * step
        // Every page but the last takes a full step, as does the last when the total divides
        // evenly; e.g. step 8, total 19: page 2 spans 16 until 16 + 19 % 8 = 19.
        val endIndex = if (pages.total % step == 0 || position < pages.pageCount - 1)
            startIndex + step else startIndex + pages.total % step
        val data = pages.items.subList(startIndex, endIndex)

        // New pages take the current clickable value so they match earlier setClickable calls.
        val adapter = BottomSelectionAdapter(layoutResId, data, clickable)
        currentAdapter = adapter
        adapters.put(position, adapter)
        gridView.adapter = adapter
        gridView.onItemClickListener = this
        container.addView(cv)
        return gridView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Disabled cells still deliver clicks, so this check is what blocks them.
        if (listener == null || !clickable) {
            return
        }
        // getItemAtPosition goes through the grid adapter's getItem, so position counts within
        // this page's slice.
        val selection = parent.getItemAtPosition(position) as BottomCommonSelection
        listener.onSelectionClick(view, selection)
    }
}
