/*
 * Allows one submit per 3000 ms of uptime. A passing submit sends the content to the presenter's
 * showAlert and restarts the window; an earlier one only shows a toast.
 */
package app.game.story3

import android.os.SystemClock
import app.dialog5.StoryAddDialog

/**
 * 提交输入内容，3 秒内重复提交时提示操作过于频繁
 */
class RoomJoiner(private val room: IslandGameRoom) : StoryAddDialog.StorySubmitListener {
    override fun onSubmit(content: String) {
        val current = SystemClock.uptimeMillis()
        val lt = current - room.lastTime
        if (lt >= 3000) {
            room.presenter?.showAlert(content)
            room.lastTime = SystemClock.uptimeMillis()
        } else {
            room.activity.showToast("操作过于频繁")
        }
    }
}
