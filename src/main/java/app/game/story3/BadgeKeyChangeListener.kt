/*
 * Records a new clue filter key and index on the room fragment. Then, if the clue list dialog
 * shows no tab badge, it hides both the new-clue view and the button badge.
 */
package app.game.story3

import android.view.View
import com.zenmelin.oao.ktx.setVisibleIf

/**
 * 线索过滤键变化时更新记录，并按需隐藏小红点
 */
internal class BadgeKeyChangeListener(private val scriptRoom: TextRoomFragment) : (String, Int) -> Unit {

    override fun invoke(key: String, value: Int) {
        // 检查线索列表对话框是否包含标签徽章
        val hasTabBadge = scriptRoom.clueListDialog?.hasTabBadge() == true
        
        // 更新线索过滤条件
        scriptRoom.clueFilter = key
        
        // 根据不同的键更新对应的索引值
        if (key == "CLUE") {
            // Only "CLUE" and "HINT" change an index; any other key still becomes the filter but
            // leaves both indices unchanged.
            scriptRoom.clueMinIndex = value
        } else if (key == "HINT") {
            scriptRoom.clueMaxIndex = value
        }
        
        // 检查线索按钮或新线索视图是否可见
        val badgeVisible = scriptRoom.clueButton?.badgeHelper?.isVisible == true
        val newClueVisible = scriptRoom.newClueView?.visibility == View.VISIBLE
        val isVisible = badgeVisible || newClueVisible
        
        // 如果线索列表对话框不显示标签徽章，但小红点可见，则隐藏小红点
        if (!hasTabBadge && isVisible) {
            scriptRoom.newClueView?.setVisibleIf(false)
            scriptRoom.clueButton?.badgeHelper?.setVisible(false)
        }
    }
}
