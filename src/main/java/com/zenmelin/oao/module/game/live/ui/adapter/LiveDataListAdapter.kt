/*
 * Binds counted name entries to a two-column data list: the name as the description and the count
 * as the number. Row backgrounds alternate between a grey top-rounded shape and a white
 * bottom-rounded shape, based on layout position.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.CountedName
import com.zenmelin.oao.R

class LiveDataListAdapter : BaseQuickAdapter<CountedName, BaseViewHolder>(R.layout.layout_item_live_data_list) {
    override fun convert(helper: BaseViewHolder, item: CountedName) {
        helper.apply {
            val root = getView<RelativeLayout>(R.id.live_item_root)
            // Even layout positions get the grey top-rounded background and odd ones the white
            // bottom-rounded one. For example, positions 0 and 2 are grey and positions 1 and 3
            // are white.
            if (layoutPosition % 2 == 0) {
                root.setBackgroundResource(R.drawable.bg_live_data_item_grey_top_radius)
            } else {
                root.setBackgroundResource(R.drawable.bg_live_data_item_white_bottom_radius)
            }
            setText(R.id.description, item.name)
            // The count is concatenated onto a string, so it is displayed as text.
            setText(R.id.data_num, "" + item.count)
        }
    }

}
