/*
 * Binds each GameClueWrap into a numbered clue-list row whose text color depends on whether the
 * item is selected. The mType value chosen at construction fixes the mode for every row: 0 shows
 * the clue, its formatted answer and an important marker, and any other value shows the conclusion
 * with answer and marker hidden.
 */
package com.zenmelin.oao.module.game.story.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.data.GameClueWrap
import com.zenmelin.oao.util.ClueUtil

class ClueListAdapter(val mType: Int) : BaseQuickAdapter<GameClueWrap, BaseViewHolder>(R.layout.layout_item_clue_list) {

    override fun convert(helper: BaseViewHolder, item: GameClueWrap) {
        fillItem(helper, item)
    }

    protected fun fillItem(helper: BaseViewHolder, item: GameClueWrap) {
        val importantImageView = helper.getView<View>(R.id.important) as ImageView
        // Numbering is 1-based and comes from the holder's current adapter position, not from the
        // item, so position 0 shows "1." and positions follow list order.
        val pos = helper.adapterPosition
        helper.setText(R.id.number_text, (pos + 1).toString() + ".")
        if (item.isSelected) {
            helper.setTextColor(R.id.clue, Color.parseColor("#ffffff"))
            helper.setTextColor(R.id.number_text, Color.parseColor("#ffffff"))
        } else {
            helper.setTextColor(R.id.clue, Color.parseColor("#cca92e"))
            helper.setTextColor(R.id.number_text, Color.parseColor("#cca92e"))
        }
        // mType is a val, so a recycled holder never switches mode, and the views hidden in the
        // else branch need no re-showing here.
        if (mType == 0) {
            helper.setText(R.id.answer, ClueUtil.formatAnswer(item.answer))
            helper.setText(R.id.clue, item.clue)
            if (item.isImportant) {
                importantImageView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space in the row.
                importantImageView.visibility = View.INVISIBLE
            }
        } else {
            helper.setText(R.id.clue, item.conclusion)
            helper.setVisible(R.id.important, false)
            helper.setVisible(R.id.answer, false)
        }
    }


}
