/*
 * Binds story menu tags as rounded text items, switching between green text on a selected
 * background and grey text on a plain one; the layout and its text view are resolved by name at
 * runtime through ResourceHelper.
 */
package com.zenmelin.oao.module.home.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.home.model.StoryMenuInfo

import app.common.res.ResourceHelper

/**
 * The layout is looked up by name through ResourceHelper at runtime rather than by R constant.
 */
class StoryMenuListAdapterV2 : BaseQuickAdapter<Any, BaseViewHolder>(ResourceHelper.getLayoutId("layout_story_menu_item_v2")) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are cast unchecked, so any list entry that is not a StoryMenuInfo throws
        // ClassCastException here.
        with(item as StoryMenuInfo) {
            helper.getView<TextView>(ResourceHelper.getViewId("text")).apply {
                // Both branches set color and background so a recycled view never keeps the other
                // state.
                if (selected) {
                    setTextColor(Color.parseColor("#3aa55c"))
                    setBackgroundResource(R.drawable.bg_grey_selected_shape_radius_11dp)
                } else {
                    setBackgroundResource(R.drawable.bg_grey_shape_radius_11dp)
                    setTextColor(Color.parseColor("#999999"))
                }
                text = tagName
            }
        }
    }
}
