/*
 * Handles the menu for one role card row. 102 opens the editor with every card name, the card and
 * its row position. 101 asks to confirm deleting that row.
 */
package com.zenmelin.oao.module.game.story.upload

import action.PositionAction
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.util.DialogUtils

class RoleCardMenuAction(
    private val activity: RoleCardListActivity,
    private val position: Int,
    private val cardInfo: CardInfo
) : (ListItem, Map<String, Any>) -> Unit {

    override fun invoke(item: ListItem, map: Map<String, Any>) {
        when (item.id) {
            102 -> {
                RoleCardEditActivity.start(
                    activity,
                    activity.run { listAdapter.collectCardNames() },
                    cardInfo,
                    position
                )
            }
            101 -> {
                // The flag is set before the user answers, so it stays true even if the deletion
                // is cancelled.
                activity.edited = true
                DialogUtils.createConfirmCancelDialog(activity, "提示", "是否删除该身份卡片？", PositionAction(position, 1, activity))
            }
        }
    }

}
