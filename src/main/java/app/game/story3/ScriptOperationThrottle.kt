/*
 * Allows a submit only when 3000 ms of uptime have passed since room.elapsedTs. It then calls the
 * callback's showAlert and resets elapsedTs; otherwise it shows a toast.
 */
package app.game.story3

import android.os.SystemClock
import app.dialog5.StoryAddDialog

/**
 * 提交输入内容，3 秒内重复提交时提示操作过于频繁
 */
internal class ScriptOperationThrottle(private val room: TextRoomFragment) : StoryAddDialog.StorySubmitListener {

    /**
     * 处理输入文本提交
     */
    override fun onSubmit(content: String) {
        val current = SystemClock.uptimeMillis()
        val lt = current - room.elapsedTs
        if (lt >= 3000) {
            room.callback?.showAlert(content)
            room.elapsedTs = SystemClock.uptimeMillis()
        } else {
            room.activity.showToast("操作过于频繁")
        }
    }
}
