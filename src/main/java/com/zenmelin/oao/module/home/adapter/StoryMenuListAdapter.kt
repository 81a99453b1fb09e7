package com.zenmelin.oao.module.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.home.model.StoryMenuInfo

/**
 * Story tag grid for the upload and edit screens. It keeps the callers' StoryMenuInfo objects, so
 * toggling selected on them and calling notifyDataSetChanged redraws the tags.
 */
class StoryMenuListAdapter(private val context: Context) : BaseAdapter() {

    private val items = ArrayList<StoryMenuInfo>()

    /**
     * Appends to the tags already shown; a null list adds nothing.
     */
    fun addAll(list: List<StoryMenuInfo>?) {
        if (list == null) return
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.layout_story_menu_item_v2, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.text).apply {
            // Both branches set text colour and background, so a recycled cell never keeps the
            // selected look.
            if (item.selected) {
                setTextColor(Color.parseColor("#3aa55c"))
                setBackgroundResource(R.drawable.bg_grey_selected_shape_radius_11dp)
            } else {
                setBackgroundResource(R.drawable.bg_grey_shape_radius_11dp)
                setTextColor(Color.parseColor("#999999"))
            }
            text = item.tagName
        }
        return view
    }
}
