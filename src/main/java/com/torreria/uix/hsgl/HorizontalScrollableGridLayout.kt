package com.torreria.uix.hsgl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.torreria.R
import app.pager.GridPagerAdapter
import app.pager.SelectableAdapter

class HorizontalScrollableGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val rowMargin: Int
    private val columnMargin: Int
    private val horizontalPadding: Int
    var maxRowCount = 2
    var columnCount = 4
    val recyclerView: RecyclerView
    var pageSize = 0
        private set

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollableGridLayout)
        maxRowCount = typedArray.getInt(R.styleable.HorizontalScrollableGridLayout_hslg_maxRowCount ,2)
        rowMargin = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollableGridLayout_hslg_rowMargin, 0)
        columnCount = typedArray.getInt(R.styleable.HorizontalScrollableGridLayout_hslg_columnCount ,4)
        columnMargin = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollableGridLayout_hslg_columnMargin, 0)
        horizontalPadding = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollableGridLayout_hslg_horizontalPadding, 0)
        typedArray.recycle()
        // The inner list is created with the context only, so it does not take this layout's attrs.
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // -1 is MATCH_PARENT for both width and height.
        addView(recyclerView, -1, -1)
    }

    fun <T> setDataSource(data: SelectableAdapter<T>, height: Int) {
        // Each page holds maxRowCount * columnCount items. With the defaults that is 2 * 4 = 8.
        val pageAdapter = GridPagerAdapter(data, maxRowCount * columnCount, columnCount, rowMargin, columnMargin, height, horizontalPadding)
        // This is fixed when the data is set. It is only refreshed by calling setDataSource again.
        pageSize = pageAdapter.pages.getPageCount()
        scrollListener.scrollOffset = 0
        recyclerView.adapter = pageAdapter
    }

    var onPageChangedAction: ((Int) -> Unit)? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Accumulated while scrolling and reset to 0 when a new data
        // source is set.
        var scrollOffset = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dx
            // Current page is derived from the accumulated horizontal offset
            val page = scrollOffset / recyclerView.width
            // With a width of 1080 the divisor is 1080, so an offset of 2160 gives page 2. This
            // fires on every scroll step, not only on page changes.
            onPageChangedAction?.invoke(page)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so re-attaching does not register
        // it twice.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
