/*
 * Binds a BlacklistCallback to a SpyMainActivity, so that invoking this hands that activity to
 * onResult.
 */
package app.config

import android.app.Activity
import app.callback.BlacklistCallback
import com.zenmelin.oao.module.game.spy.SpyMainActivity
import kotlin.jvm.internal.Lambda

class ShareCallbackAction(
    private val callback: BlacklistCallback<Activity>,
    private val activity: SpyMainActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback.onResult(activity)
    }
}
