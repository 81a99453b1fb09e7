/*
 * Runs the chosen menu entry for one message board item of a LoversMessageBoardActivity, keyed by
 * the ListItem id. Ids 124 and 101 go to the activity's presenter as a PropShopView, along with
 * the item's position and id. Id 110 opens a dynamic report for the item, and any other id does
 * nothing. A null presenter makes 124 and 101 no-ops.
 */
package com.zenmelin.oao.module.relationship.ui

import app.room.view.PropShopView
import com.zenmelin.oao.http.result.NestMessageBoard
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.report.ReportLauncher

class MessageBoardItemAction(
    val activity: LoversMessageBoardActivity,
    val position: Int,
    val item: NestMessageBoard
) : (ListItem, Map<*, *>?) -> Unit {

    override fun invoke(listItem: ListItem, views: Map<*, *>?) {
        val localActivity = activity
        val localItem = item
        val position = position

        val id = listItem.id
        when (id) {
            124 -> {
                val target = localActivity.getPresenter() as PropShopView?
                target?.let {
                    val itemId = localItem.id.toString()
                    // Sends the opposite of the entry's current top (pinned) flag.
                    val isRead = !localItem.top
                    it.showPropUsed(position, itemId, isRead)
                }
            }
            110 -> {
                ReportLauncher.openDynamicReport(localActivity, localItem.id.toString(), 6)
            }
            101 -> {
                val target = localActivity.getPresenter() as PropShopView?
                target?.showPropDetail(position, localItem.id.toString())
            }
        }
    }
}
