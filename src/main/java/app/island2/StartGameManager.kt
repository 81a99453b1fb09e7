/*
 * Keeps one IslandRoomModeSelector reachable through a weak reference, so that the selector can be
 * shown over an activity's content view and dismissed later without the manager keeping it alive.
 */
package app.island2

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.util2.LogUtils
import com.zenmelin.oao.module.game.story.island.helper.IslandRoomModeSelector
import java.lang.ref.WeakReference

object StartGameManager {

    private const val TAG = "StartGameManager"

    private var selectorRef: WeakReference<IslandRoomModeSelector>? = null

    /** 隐藏选择器 */
    fun hideIfShowing(): Boolean {
        // Being attached is judged by a non-null parent. The method returns true only when it
        // called dismiss.
        return if(selectorRef?.get()?.parent != null) {
            selectorRef?.get()?.dismiss()
            true
        }else false
    }

    /**
     * 显示岛上海龟汤开局视图
     * @param activity Activity
     * @param oldScriptId 为 null 时复用已缓存的选择器
     * @param scriptId 设置到选择器上的 scriptId
     */
    fun showIslandModeSelector(activity: FragmentActivity, oldScriptId: String?, scriptId: String?) {
        // If the window or the content view is missing, it returns silently.
        val content = activity.window?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // 检查是否已存在选择器实例
        val originalSelector = selectorRef?.get()
        val selector: IslandRoomModeSelector
        // The cached selector is reused only while it is still alive and oldScriptId is null. Any
        // non-null oldScriptId forces a new instance.
        if (originalSelector != null && null == oldScriptId) {
            // 复用缓存的实例
            originalSelector.scriptId = scriptId
            selector = originalSelector
        } else {
            // 创建新实例并缓存
            // 清理旧引用（如果有）
            selectorRef?.clear()
            val newSelector = IslandRoomModeSelector(content.context)
            newSelector.scriptId = scriptId
            selectorRef = WeakReference(newSelector)
            selector = newSelector
        }
        LogUtils.debugFormat(TAG, "显示开局视图成功")
        // 显示选择器
        content.post(RemoveFromParentTask(selector, content))
    }
}
