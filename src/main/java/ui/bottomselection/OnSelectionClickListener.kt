package ui.bottomselection

import android.view.View
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection

/**
 * Called for a tapped grid item while the pager is clickable.
 */
internal interface OnSelectionClickListener {

    /**
     * 点击事件
     *
     * @param view 被点击的item
     * @param selection 主动点击的选择item
     */
    fun onSelectionClick(view: View, selection: BottomCommonSelection)
}
