/*
 * Hands the game screen activity to the stored result callback when invoked, so code holding only
 * the callback can reach that screen.
 */
package app.game.story3

import android.app.Activity
import app.callback.BlacklistCallback
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity

/**
 * 将游戏界面 Activity 传给回调
 */
internal class ActivityBindAction(
    private val activityProvider: BlacklistCallback<Activity>,
    private val activity: ScriptMainActivity
) : () -> Unit {

    override fun invoke() {
        // 将 Activity 实例回传给回调
        activityProvider.onResult(activity)
    }
}
