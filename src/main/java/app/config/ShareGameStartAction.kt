/*
 * Function reference to the presenter's onShareGameStart whose invoke builds a RoomStartConsumer,
 * wraps it in ShareCallbackAction and runs it at once.
 */
package app.config

import android.app.Activity
import app.callback.BlacklistCallback
import com.zenmelin.oao.module.game.spy.SpyMainActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class ShareGameStartAction(private val presenter: SpyRoomPresenter) :
    FunctionReferenceImpl(
        0,
        presenter,
        SpyRoomPresenter::class.java,
        "onShareGameStart",
        "onShareGameStart()V",
        0
    ), () -> Any? {
    override fun invoke() {
        val activity = presenter.activity
        // Only a SpyMainActivity gets the callback; with any other activity this call does
        // nothing.
        if (activity is SpyMainActivity) {
            ShareCallbackAction(RoomStartConsumer(presenter, 0) as BlacklistCallback<Activity>, activity).invoke()
        }
    }
}
