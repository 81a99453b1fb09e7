/*
 * Closes the decorate activity when the callback reports success. On failure the activity stays
 * open.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity

class RoomDecorateFinishLambda(private val activity: ScriptRoomDecorateActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.finish()
        }
    }
}
