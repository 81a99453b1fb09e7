/*
 * Base for dialog reward grids that resize each cell by how many items the adapter holds. convert
 * sets the root width as a multiple of itemWidth, the right margin from getSpacing, the bottom
 * margin, a square icon at 75% of the cell width and the tip's text size and bottom margin, then
 * passes the icon and text views to convertItem for the subclass's content. One item gets the
 * widest cell with no margins, two items or fewer than spanCount items get wider cells in one row,
 * and a full grid uses itemWidth with no right margin on the last column.
 */
package com.zenmelin.oao.module.talroto.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
abstract class TalroToAdjustSizeAdapter<T, K : BaseViewHolder>(
    layoutResId: Int,
    val spanCount: Int,
    val itemWidth: Int,
) : BaseQuickAdapter<T, K>(layoutResId) {

    // 根据条目数计算条目之间的间距
    fun getSpacing(count: Int): Int {
        // Wide grids of 3 or more items switch on itemCount rather than count: with spanCount 4,
        // three items get 15dp gaps and six items get 8dp.
        if (spanCount >= 4) {
            return when (count) {
                1 -> 0
                2 -> dpToPx(20)
                else ->
                    if (itemCount < spanCount) {
                        dpToPx(15)
                    } else {
                        dpToPx(8)
                    }
            }
        }
        // Grids under 4 columns use 25dp for two items and 21dp for three or more, the same 21dp
        // gap TalroToCollectionRewardAdapter subtracts when it sizes its cells.
        return when (count) {
            1 -> 0
            2 -> dpToPx(25)
            else -> dpToPx(21)
        }
    }

    override fun convert(helper: K, item: T) {
        val rootView = helper.getView<ViewGroup>(R.id.rootView)
        val imageView = helper.getView<ImageView>(R.id.imageView)
        val textView = helper.getView<TextView>(R.id.textView)
        // Used only for the modulo checks that give the last cell in a row a zero right margin.
        val p = helper.adapterPosition
        // Example: itemWidth 100px gives a 170px root and a 127px square icon, since 170 times
        // 0.75 is 127.5 truncated.
        if (itemCount == 1) {
            val marginParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.also {
                it.width = (itemWidth * 1.7f).toInt()
                // All margins are written in each branch because holders are recycled and would
                // otherwise keep the values from an earlier layout.
                it.rightMargin = 0
                it.leftMargin = 0
                it.bottomMargin = 0
            }
            val layoutParams = imageView.layoutParams
            layoutParams.width = (marginParams.width * 0.75f).toInt()
            layoutParams.height = layoutParams.width
            val marginParams2 = textView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams2.bottomMargin = dpToPx(14)
            textView.layoutParams = marginParams2
            textView.textSize = 13f
        } else if (itemCount == 2) {
            val spacing = getSpacing(itemCount)
            val marginParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.also {
                it.width = (itemWidth * 1.4f).toInt()
                // With two items, position 1 gives (1+1)%2 == 0 and gets no right margin, while
                // position 0 gets the spacing.
                it.rightMargin = if ((p + 1) % itemCount == 0) 0 else spacing
                it.bottomMargin = 0
            }
            val layoutParams = imageView.layoutParams
            layoutParams.width = (marginParams.width * 0.75f).toInt()
            layoutParams.height = layoutParams.width

            val marginParams2 = textView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams2.bottomMargin = dpToPx(11)
            textView.layoutParams = marginParams2
            textView.textSize = 11f
        } else {
            // Fewer items than columns fit in one row, so the modulo uses itemCount: three items
            // with spanCount 4 give positions 0 and 1 a 15dp margin and position 2 none.
            if (itemCount < spanCount) {
                val spacing = getSpacing(itemCount)
                val marginParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.also {
                    it.width = (itemWidth * 1.3f).toInt()
                    it.rightMargin = if ((p + 1) % itemCount == 0) 0 else spacing
                    it.bottomMargin = 0
                }
                val layoutParams = imageView.layoutParams
                layoutParams.width = (marginParams.width * 0.75f).toInt()
                layoutParams.height = layoutParams.width
                textView?.textSize = 10f
                val marginParams2 = textView.layoutParams as ViewGroup.MarginLayoutParams
                marginParams2.bottomMargin = dpToPx(8)
                textView.layoutParams = marginParams2
            } else if (itemCount >= spanCount) {
                val spacing = getSpacing(itemCount)
                val marginParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.also {
                    it.width = itemWidth
                    it.rightMargin = if ((p + 1) % spanCount == 0) 0 else spacing
                    it.bottomMargin = dpToPx(if (spanCount >= 4) 8 else 12)
                }
                val layoutParams = imageView.layoutParams
                layoutParams.width = (marginParams.width * 0.75f).toInt()
                layoutParams.height = layoutParams.width
                textView?.textSize = 9f
                val marginParams2 = textView.layoutParams as ViewGroup.MarginLayoutParams
                marginParams2.bottomMargin = dpToPx(5)
                textView.layoutParams = marginParams2
            }
        }
        // Runs after sizing, so subclasses only fill in the icon and text and never touch layout
        // params.
        convertItem(helper, imageView, textView, item)
    }

    /**
     * iconView and tipView are passed nullable, so implementations call them with ?.
     */
    abstract fun convertItem(helper: K, iconView: ImageView?, tipView: TextView?, item: T)
}
