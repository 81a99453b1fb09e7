/*
 * Pages a SelectableAdapter's items for a RecyclerView: each RecyclerView item is one page of
 * pageSize items, drawn as a vertical stack of rows of at most columns cells. The constructor
 * stores itself as the adapter's recyclerAdapter, so selection changes there trigger rebinds here.
 * Each bind builds the page's cells once, tags each with its global index, and uses those tags to
 * clear the previous selection (paged mode only) and mark the current one.
 */
package app.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import drawable.DividerDrawable
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.torreria.uix.hsgl.PageView

class GridPagerAdapter<T>(
    private val adapter: SelectableAdapter<T>,
    private val pageSize: Int,
    private val columns: Int,
    private val width: Int,
    private val rowPadding: Int,
    private val height: Int,
    private val horizontalPadding: Int
) : RecyclerView.Adapter<GridPagerAdapter.PageViewHolder<T>>() {

    /**
     * The page count is fixed here from the size of items at construction.
     */
    val pages: PageSplitter<T> = PageSplitter(adapter.items, pageSize)

    init {
        adapter.recyclerAdapter = this
    }

    override fun getItemCount(): Int {
        return pages.getPageCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder<T> {
        val ctx: Context = parent.getContext()
        val pageView = PageView(ctx, adapter, pageSize, width, rowPadding, height)
        pageView.setPadding(
            horizontalPadding, pageView.getPaddingTop(), horizontalPadding, pageView.getPaddingBottom()
        )
        return PageViewHolder(pageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder<T>, position: Int) {
        // Holders stay out of the recycle pool, so a page view keeps its built layout and the tag
        // check below stops a rebind from adding a second one.
        holder.setIsRecyclable(false)

        val pagerItems: List<T> = pages.getPage(position)
        val pageView: PageView<T> = holder.pageView

        if (pageView.findViewWithTag<View>("layout_$position") == null) {
            val rows = LinearLayout(pageView.getContext())
            rows.setOrientation(LinearLayout.VERTICAL)
            rows.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
            rows.setDividerDrawable(DividerDrawable(0, height = pageView.columnMargin.toFloat()))

            val splitter = PageSplitter(pagerItems.toList(), columns)
            val measuredWidth: Int =
                pageView.horizontalPadding - pageView.getPaddingLeft() - pageView.getPaddingRight()
            // With horizontalPadding 1000, side paddings 20 and 20, rowMargin 10 and 4 columns,
            // the usable width is 960, margins total 30, and each cell is (960 - 30) / 4 = 232
            // after integer division.
            val totalMargin = pageView.rowMargin * (columns - 1)
            val itemWidth: Int = (measuredWidth - totalMargin) / columns

            var i = 0
            while (i < splitter.getPageCount()) {
                val row = LinearLayout(pageView.getContext())
                row.setOrientation(LinearLayout.HORIZONTAL)
                row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
                row.setDividerDrawable(DividerDrawable(0, pageView.rowMargin.toFloat()))

                var j = 0
                for (item in splitter.getPage(i)) {
                    // For example, with 4 columns, rowCount 8, page 1, row 1 and cell 2 this gives
                    // 4 + 8 + 2 = 14; both the tag and the click listener use it.
                    val index = i * columns + pageView.rowCount * position + j
                    val convertView: View? = pageView.adapterRef.get()?.createItemView(rows, item)
                    // A missing adapter or view leaves the cell out, but j still advances so later
                    // cells keep their indices.
                    if (convertView != null) {
                        convertView.setTag("item_position_$index")
                        row.addView(convertView, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

                        val listener = PageItemClickListener(pageView, index, item)
                        convertView.setClickDebouncedDelay(100, listener)
                    }
                    ++j
                }

                rows.addView(row, pageView.horizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT)
                ++i
            }
            rows.setTag("layout_$position")
            pageView.addView(rows)
        }

        val recyclerAdapter = adapter

        // The search stops at the first cell whose tag matches previousIndex.
        if (recyclerAdapter.isPaged()) {
            val previousIndex = recyclerAdapter.previousIndex
            val pageCon = pageView.getChildAt(0) as ViewGroup
            deselect@
            for (index in 0 until pageCon.childCount) {
                val rowCon = pageCon.getChildAt(index) as ViewGroup
                for (rowIndex in 0 until rowCon.childCount) {
                    val rowItem = rowCon.getChildAt(rowIndex)
                    if (rowItem.tag == "item_position_$previousIndex") {
                        rowItem.isSelected = false
                        break@deselect
                    }
                }
            }
        }

        val selectedIndex = recyclerAdapter.selectedIndex
        // -1 means nothing is selected; pages that lack this index find no tag and change nothing.
        if (selectedIndex != -1) {
            val pageCon = pageView.getChildAt(0) as ViewGroup
            label@
            for (i in 0 until pageCon.childCount) {
                val rowCon = pageCon.getChildAt(i) as ViewGroup
                for (j in 0 until rowCon.childCount) {
                    val rowItem = rowCon.getChildAt(j)
                    if (rowItem.tag == "item_position_$selectedIndex") {
                        rowItem.isSelected = true
                        break@label
                    }
                }
            }
        }
    }

    class PageViewHolder<T>(val pageView: PageView<T>) : RecyclerView.ViewHolder(pageView)

}
