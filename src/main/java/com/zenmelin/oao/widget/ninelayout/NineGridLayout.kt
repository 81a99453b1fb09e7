/*
 * Abstract ViewGroup that arranges image cells in a grid whose cell width is a third of its width
 * minus two spacings, and leaves image loading and viewer opening to subclasses. setUrlList copies
 * the URLs and hides the view when there are none. The first onLayout records the width and cell
 * size and posts a ViewActionTask. Later setUrlList calls post the same task directly, since no
 * new first layout will come. createImageView builds rounded, center-cropped cells whose debounced
 * click calls openImageViewer. layoutItem positions one cell by index, adds it, optionally
 * overlays a "+N" count and asks loadImage to fill it.
 */
package com.zenmelin.oao.widget.ninelayout

import com.zenmelin.oao.ktx.dpToPxFloat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.live.auction.ViewActionTask
abstract class NineGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    companion object {
        const val defaultValue = 0

        /**
         * Returns 0 for null or empty lists and the size otherwise, so callers can treat null as
         * empty.
         */
        fun countItems(list: List<*>?): Int {
            return when {
                list.isNullOrEmpty() -> 0
                else -> list.size
            }
        }
    }

    /**
     * 宫格间距
     */
    var spacing: Float = 3.0f

    /**
     * 宫格列数
     */
    var columnCount: Int = 0

    /**
     * 宫格行数
     */
    var rowCount: Int = 0

    /**
     *  控件测量宽
     */
    var layoutWidth = 0

    /**
     * 每一个宫格大小
     */
    var itemSize = 0

    val enabled: Boolean = true

    /**
     * Stays true until the first onLayout, which decides whether setUrlList must post the task
     * itself.
     */
    private var needsRelayout = true

    // 图片url集合
    val urlList = ArrayList<String>()

    /**
     * spacing is read in pixels with 3.0 as default; urlList is still empty here, so the view
     * always starts GONE until setUrlList gets a non-empty list.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout)
        spacing = ta.getDimension(R.styleable.NineGridLayout_spacing, 3.0f)
        ta.recycle()
        if (countItems(urlList) == 0) {
            visibility = View.GONE
        }
    }

    abstract fun loadPhoto(index: Int, iv: NineGridPressedImageView, url: String, fromView: Boolean)

    // 图片加载方式
    abstract fun loadImage(iv: NineGridPressedImageView, url: String, width: Int, height: Int)

    // 打开图片加载器
    abstract fun openImageViewer(
        imageView: NineGridPressedImageView,
        index: Int,
        url: String,
        urlList: ArrayList<String>
    )

    /**
     * 设置图片排列方式
     */
    fun setUrlList(urlList: List<String>?) {
        // The non-null assertion below is only reached after countItems has excluded null and
        // empty lists.
        if (countItems(urlList) == 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        addList(urlList!!)
        // 如果已经布局过,那么直接重新加载图片
        if (!needsRelayout) {
            post(ViewActionTask(this, 29))
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun setIsShowAll(bool: Boolean) {
    }

    fun setSystemUserItems(bool: Boolean) {
    }

    private fun addList(urlList: List<String>) {
        this.urlList.clear()
        this.urlList.addAll(urlList)
    }

    // 创建ImageView控件
    fun createImageView(index: Int, url: String): NineGridPressedImageView {
        return NineGridPressedImageView(context).apply {
            cornerRadius = dpToPxFloat(13.0f)
            transitionName = "scaleView"
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Clicks are debounced by 350 ms; the lambda passes the live urlList, so it sees the
            // list as it is at click time.
            setClickDebouncedDelay(350L) {
                openImageViewer(this, index, url, urlList)
            }
        }
    }

    // 布局显示图片
    @SuppressLint("SetTextI18n")
    fun layoutItem(
        index: Int,
        iv: NineGridPressedImageView,
        url: String,
        useCache: Boolean
    ) {
        // Example: layoutWidth 330 and spacing 3 give a width of (330 − 6) / 3 = 108. Cells are
        // square unless the list holds exactly one URL, which gets a height of 108 × 1.7 = 183.
        val (col, com) = ((layoutWidth - spacing * 2) / 3).toInt().let { xy ->
            xy to if (urlList.size == 1) (xy * 1.7f).toInt() else xy
        }
        val position = IntArray(2)
        // Finds the row and column for index. If rowCount or columnCount is 0, or the index is out
        // of range, position stays (0, 0) and the cell goes to the top-left.
        out@ for (i in 0 until rowCount) {
            for (j in 0 until columnCount) {
                if (j + i * columnCount == index) {
                    position[0] = i
                    position[1] = j
                    break@out
                }
            }
        }
        // Example: columnCount 3 and index 4 give row 1, column 1, so left = (108 + 3) × 1 = 111
        // and top = (108 + 3) × 1 = 111.
        val left = ((col + spacing) * position[1]).toInt()
        val top = ((com + spacing) * position[0]).toInt()
        val right = left + col
        val bottom = top + com
        iv.layout(left, top, right, bottom)
        addView(iv)
        if (useCache) {
            // Only when more than nine URLs exist is a "+N" overlay added over this cell; for
            // example, 12 URLs give "+3". It is added after the image, so it draws on top.
            val exceedNineCount = (countItems(urlList) - 9)
            if (exceedNineCount > 0) {
                val textView = TextView(context).apply {
                    text = "+$exceedNineCount"
                    setTextColor(Color.WHITE)
                    // The top padding is half the cell height minus the rounded-up line height of
                    // a 30 px paint; the background is black at alpha 120.
                    setPadding(0, com / 2 - Math.ceil((Paint().apply { textSize = 30.0f }.fontMetrics.run { descent - ascent }).toDouble()).toInt(), 0, 0)
                    textSize = 30.0f
                    gravity = Gravity.CENTER
                    setBackgroundColor(Color.BLACK)
                    background.alpha = 120
                    layout(left, top, right, bottom)
                    addView(this)
                }
            }
        }
        loadImage(iv, url, col, com)
    }

    // 布局之后加载图片
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are not laid out here; layoutItem places each cell itself, using the width
        // stored in this method.
        layoutWidth = r - l
        itemSize = ((layoutWidth - spacing * 2) / 3).toInt()
        // 首次布局后投递一次布局任务
        if (needsRelayout) {
            post(ViewActionTask(this, 29))
            needsRelayout = false
        }
    }
}
