/*
 * Handles the private story detail menu. Item 101 opens a delete confirmation wired to
 * DialogClickHandler code 19 and DismissDialogListener(2), item 102 opens the editor for the
 * activity's storyItem and position, and all other ids do nothing.
 */
package com.zenmelin.oao.module.game.story

import app.net.DialogClickHandler
import app.story.DismissDialogListener
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity
import com.zenmelin.oao.util.DialogUtils

class UserPrivateStoryDetailMenuHandler(private val activity: UserPrivateStoryDetailActivity) : (ListItem, Map<*, *>?) -> Unit {

    override fun invoke(item: ListItem, map: Map<*, *>?) {
        when (item.id) {
            101 -> {
                DialogUtils.createAlertDialog(
                    activity.currentActivity,
                    false,
                    "提示",
                    "确定删除该汤吗？删除后将无法恢复数据",
                    "确认",
                    "取消",
                    DialogClickHandler(activity, 19),
                    DismissDialogListener(2)
                )
            }

            102 -> {
                // Requires currentActivity and storyItem to be non-null when the item is chosen,
                // because the !! operators throw otherwise.
                UserPrivateStoryEditActivity.start(
                    activity.currentActivity!!,
                    activity.storyItem!!,
                    activity.position
                )
            }
        }
    }
}
