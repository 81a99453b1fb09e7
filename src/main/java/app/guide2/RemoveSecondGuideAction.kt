/*
 * Removes the step's guideView1 from group if it is a child, then runs the optional callback. The
 * callback is skipped only when it is null.
 */
package app.guide2

import android.view.View
import android.view.ViewGroup

class RemoveSecondGuideAction(
    val group: ViewGroup,
    val step: GuideStep,
    val callback: (() -> Unit)?
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (group.indexOfChild(step.guideView1) != -1) {
            group.removeView(step.guideView1)
        }
        callback?.invoke()
    }
}
