/*
 * Builds or reuses the start-game selector once the guide conditions arrive, then schedules it to
 * fade in over the anchor view.
 */
package com.zenmelin.oao.manager

import android.view.ViewGroup
import com.zenmelin.oao.module.game.story.RoomModeSelector
import app.util2.LogUtils.debugFormat as logDebugFormat
import app.story.RoomModeSelectorFadeRunnable
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.functions.Consumer

class StartGameViewConsumer(
    private val gameName: String?,
    private val anchorView: ViewGroup,
    private val scriptId: String?,
): Consumer<StartGameManager2.GuideConditionsCache> {

    override fun accept(conditions: StartGameManager2.GuideConditionsCache) {
        // The cached selector is reused, with only its script id updated, only when it is still
        // alive and no game name was given. A game name or a collected selector means a new one is
        // built on the anchor's context and the weak reference is replaced.
        val selector = StartGameManager2.selectorRef?.get().let {
            if (it != null && gameName == null) {
                // 已缓存,直接修改剧本id即可
                it.scriptId = scriptId
                it
            } else {
                StartGameManager2.selectorRef?.clear()
                RoomModeSelector(anchorView.context).also { s ->
                    s.scriptId = scriptId
                }.also { s ->
                    StartGameManager2.selectorRef = WeakReference(s)
                }
            }
        }

        // 异步更新UI
        logDebugFormat("StartGameManager", "显示开局视图成功")
        // Posting puts the fade runnable on the anchor view's message queue, so it runs after the
        // current work on that thread.
        anchorView.post(RoomModeSelectorFadeRunnable(selector, anchorView, 0))
    }

}
