/*
 * Shows a title-less, cancelable dialog with a transparent window background, a grid of reward
 * items and an OK button that dismisses it through a delayed click listener. Callers pass the
 * reward list to adapter.setNewData, which picks the grid's column count and a cell size from the
 * list length before handing the data to the base adapter. convert then applies that size and the
 * margins while binding each cell. setNewData reaches the grid through the RecyclerView that init
 * binds the adapter to, so that binding has to happen first.
 */
package app.dialog

import app.avatar.loadImage
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.wolf.common.protocol.Item
import app.store.PropUtils

class StellarRewardDialog(
    context: Context
) {

    val dialog = AppCompatDialog(context, R.style.Theme_AppCompat_Dialog_Alert)
    val adapter = RewardPropsAdapter()
    /**
     * Null when the content layout has no btn_ok view, and then no dismiss handler is attached.
     */
    val btnOk: View?

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layer_stellar_reward)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnOk = dialog.findViewById(R.id.btn_ok)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Starts with one column; setNewData replaces the span count once data arrives.
        recyclerView?.layoutManager = GridLayoutManager(context, 1)
        recyclerView?.adapter = adapter
        if (recyclerView != null) {
            // Binding gives the adapter its recyclerView reference, which setNewData reads to
            // change the span count.
            adapter.bindToRecyclerView(recyclerView)
        }

        btnOk?.setDelayClickListener {
            dialog.dismiss()
        }
    }

    class RewardPropsAdapter :
        BaseQuickAdapter<Item.SItemChange, BaseViewHolder>(R.layout.item_stellar_reward_props) {

        /**
         * Square cell edge in pixels, recomputed by setNewData and read by convert; it is 133dp
         * until data is set.
         */
        var itemSize = dpToPx(133)

        override fun convert(helper: BaseViewHolder, item: Item.SItemChange) {
            val imageView = helper.getView<ImageView>(R.id.imageView)
            val textView = helper.getView<TextView>(R.id.textView)

            // loadImage fills the image and also returns the item's metadata. When that is null,
            // the label falls back to an empty name and a null type.
            val meta = imageView?.loadImage(item.itemId)
            val type = meta?.type
            val dayText = PropUtils.buildDayText(type, "${item.amount}")

            // SpanUtils applies the colour, bold and italic calls to the segment appended just
            // before them, so only the day text is styled. Five spaces set it off from the name.
            textView?.text = SpanUtils().apply {
                append(meta?.name ?: "")
                appendSpace(5)
                append(dayText)
                setForegroundColor(-465357)
                setBold()
                setItalic()
            }.create()

            val rootView = helper.getView<View>(R.id.rootView)
            val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            // With a single item neither branch runs, and the cell keeps its layout sizes. For two
            // or three items, every cell gets itemSize and a 10dp right margin except the third
            // column. Above three items, cells also get a 10dp bottom margin between rows.
            // Example: five items give positions 0..4, and only position 2 loses its right margin,
            // because (2+1)%3 == 0.
            when {
                data.size == 2 || data.size == 3 -> {
                    layoutParams.rightMargin =
                        if ((helper.layoutPosition + 1) % 3 == 0) 0 else dpToPx(10)
                    layoutParams.width = itemSize
                    layoutParams.height = itemSize
                }
                data.size > 3 -> {
                    layoutParams.rightMargin =
                        if ((helper.layoutPosition + 1) % 3 == 0) 0 else dpToPx(10)
                    layoutParams.bottomMargin = dpToPx(10)
                    layoutParams.width = itemSize
                    layoutParams.height = itemSize
                }
            }
            // Reassigning the params makes the view lay out again with the changed values.
            rootView.layoutParams = layoutParams
        }

        /**
         * Sizes are 133dp for one item, 100dp for two and 80dp for any other count, zero included.
         * Columns equal the count below three, with a minimum of one, and are three otherwise. For
         * example, zero items give one column, and seven items give three columns of 80dp cells.
         */
        override fun setNewData(newData: MutableList<Item.SItemChange>?) {
            val num = newData?.size ?: 0
            itemSize = dpToPx(
                when (num) {
                    1 -> 133
                    2 -> 100
                    else -> 80
                }
            )
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            if (layoutManager != null) {
                when {
                    num < 3 -> {
                        // GridLayoutManager needs at least one span
                        layoutManager.spanCount = num.coerceAtLeast(1)
                    }
                    else -> {
                        layoutManager.spanCount = 3
                    }
                }
            }
            // Super is called last so the rebind already sees the new itemSize and span count.
            super.setNewData(newData)
        }
    }
}
