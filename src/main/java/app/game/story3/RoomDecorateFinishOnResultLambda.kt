/*
 * Two-argument form that closes the decorate activity on success and ignores the prop type passed
 * as the first argument.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity

class RoomDecorateFinishOnResultLambda(private val activity: ScriptRoomDecorateActivity) : (String?, Boolean) -> Unit {

    override fun invoke(propType: String?, success: Boolean) {
        if (success) {
            activity.finish()
        }
    }

}
