package app.exit

import app.live.room.GameActivity
import com.zenmelin.oao.base.BaseActivity

/**
 * Takes the user out of a room that was left or ended on the server side.
 */
class RoomExiter private constructor() {

    /**
     * The screen's loading state is dropped; a room screen (a GameActivity) is also closed, any
     * other screen stays.
     */
    fun exitTo(activity: BaseActivity) {
        activity.dismissLoading()
        if (activity is GameActivity && !activity.isFinishing) {
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        val instance = RoomExiter()
    }
}
