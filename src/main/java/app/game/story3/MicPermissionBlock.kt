/*
 * Reacts to a denied microphone permission: it always shows a toast, then either closes the
 * activity or carries on entering the room.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.game.ScriptMainActivity

class MicPermissionBlock(
    private val activity: ScriptMainActivity,
    private val finishOnDeny: Boolean,
    private val releaseVoice: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.showToast("语音模式功能正常使用必须获取麦克风权限否则将无法正常使用，请在设置中开启麦克风权限！")
        // The toast is shown first even when the activity is already finishing; then nothing else
        // runs.
        if (activity.isFinishing) return
        // finishOnDeny wins over releaseVoice; with both false, only the toast is shown.
        if (finishOnDeny) {
            activity.finish()
        } else if (releaseVoice) {
            activity.roomPresenter?.onEnterRoomFinished()
        }
    }
}
