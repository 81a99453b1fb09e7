/*
 * Adapts DateItem values to layout_date_item rows. The base adapter inflates or reuses each row
 * and writes the item into day_num, then getView restyles the row. An empty status gives gray text
 * and a non-empty one white. A selected item gets an emerald background and the rest a transparent
 * one.
 */
package ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar.DateItem
import com.zenmelin.oao.R
import com.zenmelin.oao.util.ResourceUtil

class DateItemAdapter(context: Context) : ArrayAdapter<DateItem>(context, R.layout.layout_date_item, R.id.day_num) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter handles convertView reuse and puts the item's toString into day_num,
        // which is overwritten below.
        val itemView: View = super.getView(position, convertView, parent)
        val data = getItem(position)
        val _dateBg = itemView.findViewById<RelativeLayout>(R.id.date_bg)
        val _text = itemView.findViewById<TextView>(R.id.text)
        val _dayNum = itemView.findViewById<TextView>(R.id.day_num)
        data?.apply {
            // Each branch sets both text colors, so a recycled row never keeps the previous item's
            // colors.
            if (TextUtils.isEmpty(data.status)) {
                _text.setTextColor(ResourceUtil.getColor(R.color.dove_gray))
                _dayNum.setTextColor(ResourceUtil.getColor(R.color.dove_gray))
            } else {
                _text.setTextColor(ResourceUtil.getColor(R.color.white))
                _dayNum.setTextColor(ResourceUtil.getColor(R.color.white))
            }
            _text.text = status
            _dayNum.text = day.toString()
            // The background is likewise always set, clearing a recycled row's old highlight.
            if (selected) {
                _dateBg.setBackgroundColor(ResourceUtil.getColor(R.color.emerald))
            } else {
                _dateBg.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))
            }
        }
        return itemView
    }
}
