/*
 * Action run when microphone permission is refused: it always shows a toast, then, unless the
 * activity is already finishing, either closes the activity or joins the RTC channel.
 */
package app.config

import com.zenmelin.oao.module.game.spy.SpyMainActivity

class MicPermissionDialogAction(
    private val activity: SpyMainActivity,
    private val micEnabled: Boolean,
    private val finishOnFail: Boolean,
) : Function0<Unit> {

    override fun invoke() {
        activity.showToast(
            "语音模式功能正常使用必须获取麦克风权限否则将无法正常使用，请在设置中开启麦克风权限！"
        )
        // micEnabled is checked first; finishOnFail only matters when micEnabled is false.
        if (!activity.isFinishing) {
            if (micEnabled) {
                activity.finish()
            } else if (finishOnFail) {
                activity.mPresenter?.joinRtcChannel()
            }
        }
    }
}
