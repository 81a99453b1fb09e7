/*
 * Asks the activity's presenter, if there is one, to finish entering the room.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.game.ScriptMainActivity

class VoiceReleaseBlock(private val activity: ScriptMainActivity) : () -> Unit {
    override fun invoke() {
        activity.roomPresenter?.onEnterRoomFinished()
    }
}
