/*
 * On success, reuses or builds the mode selector, stores it in StartGameManager's weak reference
 * and posts a fade runnable on the anchor view. The callback receives true right after posting,
 * before the runnable runs.
 */
package com.zenmelin.oao.manager

import android.view.ViewGroup
import app.story.ModeSelectorFadeRunnable
import app.util2.LogUtils
import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference

class ShowSelectorConsumer(
    private val tag: String?,
    private val anchorView: ViewGroup,
    private val scriptId: String?,
    private val callback: ((Boolean) -> Unit)? = null
) : Consumer<StartGameManager.ConditionsHolder> {

    override fun accept(t: StartGameManager.ConditionsHolder) {

        var selector = StartGameManager.selectorRef?.get()
        // Reuse needs a null tag and a live selector; showModeSelector passes a tag, so its calls
        // always build a new one.
        if (selector != null && tag == null)
            selector.scriptId = scriptId
        else {
            StartGameManager.selectorRef?.clear()
            selector = IntegralRoomModeSelector(anchorView.context)
            selector.scriptId = scriptId
            StartGameManager.selectorRef = WeakReference(selector)
        }
        LogUtils.debugFormat("StartGameManager","显示开局视图成功")

        anchorView.post(ModeSelectorFadeRunnable(selector,anchorView, 0))

        callback?.invoke(true)
    }
}
