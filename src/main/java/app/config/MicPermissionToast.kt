package app.config

import com.zenmelin.oao.module.game.spy.SpyMainActivity
import kotlin.jvm.internal.Lambda

class MicPermissionToast(private val activity: SpyMainActivity) : Lambda<Unit>(0),
    () -> Unit {
    /**
     * Shows a toast saying voice mode needs microphone permission, to be enabled in settings.
     */
    override fun invoke() {
        activity.showToast("语音模式功能正常使用必须获取麦克风权限否则将无法正常使用，请在设置中开启麦克风权限！")
    }
}
