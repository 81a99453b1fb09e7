/*
 * Saves incoming text as the room's pendingText and shows it in the input view when that view
 * exists.
 */
package app.game.story3

/**
 * 输入框文本变化时缓存文本并显示
 */
class ScriptTextUpdater(private val room: IslandGameRoom) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        // 缓存输入的文本内容
        room.pendingText = text
        // 设置输入框显示的文本内容
        room.inputView?.setText(text)
    }
}
