/*
 * No-argument callback that asks the activity's presenter to join the RTC channel, doing nothing
 * when mPresenter is null.
 */
package app.config

import com.zenmelin.oao.module.game.spy.SpyMainActivity
import kotlin.jvm.internal.Lambda

class StopPresenterAction(private val activity: SpyMainActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.mPresenter?.joinRtcChannel()
    }
}
