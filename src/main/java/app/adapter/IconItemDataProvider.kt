/*
 * Shows a one-step guide over the quick-entry view of the current start-game selector when invoked
 * with true. It reads the quick-entry view and the content layout from
 * StartGameManager.selectorRef. It then inflates the guide layout and anchors a horizontal
 * GuideTarget to the quick-entry view. A GuideRunnable posted to that view displays the guide, and
 * its callback asks the fragment's presenter to refresh.
 */
package app.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.guide2.GuideOrientation
import app.guide2.GuideRunnable
import app.guide2.GuideTarget
import app.chat.callback2.ActionView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.StartGameManager
import com.zenmelin.oao.module.game.story.guide.GuideView

class IconItemDataProvider(private val fragment: HomeFragment) : Function1<Boolean, Unit> {
    override fun invoke(showGuide: Boolean) {
        val selectView: View? = StartGameManager.selectorRef?.get()?.quickEntryView
        val layout: View? = StartGameManager.selectorRef?.get()?.contentLayout

        // A false flag, a cleared selector reference, or either view being null ends the call with
        // no guide shown.
        if (showGuide && selectView != null && layout != null) {
            val context: Context = layout.context

            // 创建引导视图
            val guideView = GuideView(context, 0, 0)
            // 加载 Guide 布局
            val view = LayoutInflater.from(context).inflate(R.layout.guide_integral_game_03, null) as ViewGroup
            val option = view.findViewById<View>(R.id.actionView)

            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // 构建 GuideTarget 并设置偏移
            val guideTarget = GuideTarget(selectView, view, GuideOrientation.HORIZONTAL).apply {
                // Shifts the guide content by -21 dp, converted to pixels for the current screen
                // density.
                offsetY = dpToPx(-21)
                armed = true
            }

            // Posting queues the guide on the view's message loop instead of adding it during this
            // call.
            selectView.post(
                GuideRunnable(
                    guideView,
                    guideTarget,
                    layout,
                    layoutParams,
                    option,
                    {
                        // 下一步操作
                        (fragment.presenter as ActionView?)?.onRefresh()
                    },
                    0
                )
            )
        }
    }
}
