/*
 * On invoke, removes guideView from parent if it is still a child, then runs the optional
 * callback. The child check makes a second invoke skip the removal but still run the callback.
 */
package app.guide2

import android.view.View
import android.view.ViewGroup
import com.zenmelin.oao.module.game.story.guide.GuideView

class RemoveGuideAndRunAction(
    val parent: ViewGroup,
    val guideView: GuideView,
    val callback: (() -> Unit)?
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (parent.indexOfChild(guideView) != -1) {
            parent.removeView(guideView)
        }
        callback?.invoke()
    }
}
