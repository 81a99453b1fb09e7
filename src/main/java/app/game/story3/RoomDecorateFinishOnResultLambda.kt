package app.game.story3

import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity

class RoomDecorateFinishOnResultLambda(private val activity: ScriptRoomDecorateActivity) : (String?, Boolean) -> Unit {

    /**
     * The string argument is ignored; only a true flag finishes the activity.
     */
    override fun invoke(p1: String?, p2: Boolean) {
        if (p2) {
            activity.finish()
        }
    }

}
