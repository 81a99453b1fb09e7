package app.game.story2

import com.zenmelin.oao.module.game.story.dialog.ListItem

/**
 * 列表项事件
 */
data class ListItemEvent(val item: ListItem, val params: Map<String, Any>?)
