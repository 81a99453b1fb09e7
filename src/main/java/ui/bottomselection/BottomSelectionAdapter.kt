/*
 * Turns a list of selections into grid cells inflated from a given layout, filling the android
 * icon, text1 and text2 views with each item's icon, title and description. Cells are recycled
 * through a ViewHolder kept in the view's tag, and the enabled flag, which can be set from
 * outside, decides whether icon and subtitle are drawn enabled.
 */
package ui.bottomselection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.image.transform.GlideApp
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection

internal class BottomSelectionAdapter(
    /** 子布局的layout id */
    private val layoutResId: Int,
    /** 选择项列表 */
    private val selections: List<BottomCommonSelection>?,
    /** 是否可以点击 */
    var enabled: Boolean
) : BaseAdapter() {

    /** 选择项列表 */
    private val items: List<BottomCommonSelection> = selections ?: ArrayList()

    override fun getCount(): Int {
        return selections?.size ?: 0
    }

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = items[position]
        val cv: View
        val holder: ViewHolder
        if (convertView == null) {
            cv = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            holder = ViewHolder(cv)
            // Storing the holder lets a recycled view skip the id lookups; the cast in the else
            // branch relies on every view carrying it.
            cv.tag = holder
        } else {
            cv = convertView
            holder = cv.tag as ViewHolder
        }

        holder.icon?.also {
            // The transparent drawables blank a reused cell while loading, on failure or for a
            // null icon, instead of leaving the previous item's image.
            GlideApp.with(it.context)
                .load(data.icon)
                .error(ColorDrawable(Color.TRANSPARENT))
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .fallback(ColorDrawable(Color.TRANSPARENT))
                .into(it)
        }
        holder.icon?.isEnabled = enabled

        holder.title?.text = data.title

        holder.subtitle?.text = data.getDescription()
        holder.subtitle?.isEnabled = enabled

        return cv
    }

    class ViewHolder(view: View) {
        /**
         * Each lookup is null when the layout lacks that id, which is why getView guards every
         * use.
         */
        val icon = view.findViewById<ImageView>(android.R.id.icon)
        val title = view.findViewById<TextView>(android.R.id.text1)
        val subtitle = view.findViewById<TextView>(android.R.id.text2)
    }
}
