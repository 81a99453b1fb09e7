/*
 * Forwards submitted hint text unchanged to the room callback's showMessage; nothing happens when
 * the callback is null.
 */
package app.game.story3

import app.dialog5.HintInputDialog

/**
 * 将输入的文本交给房间回调
 */
internal class ScriptHintListener(private val room: TextRoomFragment) : HintInputDialog.OnTextSubmitListener {

    /**
     * 提交输入的文本
     */
    override fun onSubmit(text: String) {
        room.callback?.showMessage(text)
    }
}
