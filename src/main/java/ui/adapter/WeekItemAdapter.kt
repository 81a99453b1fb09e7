/*
 * Adapts strings to layout_week_item rows, relying on the base adapter for row reuse.
 */
package ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.zenmelin.oao.R

class WeekItemAdapter(context: Context) : ArrayAdapter<String>(context, R.layout.layout_week_item, R.id.week_text) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View = super.getView(position, convertView, parent)
        val data = getItem(position)
        val weekText = itemView.findViewById<TextView>(R.id.week_text)
        // Repeats what the base adapter already wrote into week_text; a null item shows empty
        // text.
        weekText.text = data
        return itemView
    }
}
