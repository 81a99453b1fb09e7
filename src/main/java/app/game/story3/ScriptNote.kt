package app.game.story3

import com.zenmelin.wolf.common.protocol.Oao

/**
 * 剧本笔记数据类
 */
data class ScriptNote(
    val id: Int,            // 笔记ID
    val fromIndex: Int,     // 来源位置索引
    val type: Oao.NoteType, // 笔记类型
    val content: String,    // 笔记内容
    var state: Int          // 笔记状态
)
