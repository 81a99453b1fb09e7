/*
 * Puts a hidden GuideView over a container and takes it off again. attach builds layout params
 * suited to the container, creates the view from the group's current size, adds it, hides it and
 * keeps it in guideView. detach removes it from whatever parent it has and clears the field.
 */
package app.guide2

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.module.game.story.guide.GuideView

class GuideOverlayHelper {
    var guideView: GuideView? = null

    fun attach(group: ViewGroup) {
        val context = group.context
        // In a ConstraintLayout, a size of 0 by 0 with all four sides tied to the parent means
        // match constraints, so the view spans the parent. Other groups get MATCH_PARENT in both
        // directions.
        val layoutParams: ViewGroup.LayoutParams = if (group is ConstraintLayout) {
            ConstraintLayout.LayoutParams(0, 0).also {
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        } else {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // group.width and group.height are read at this moment, so both are 0 if attach runs
        // before the group has been laid out.
        val view = GuideView(context, group.width, group.height)
        if (view.parent == null) {
            group.addView(view, layoutParams)
        }
        view.visibility = View.GONE
        guideView = view
    }

    fun detach() {
        guideView?.let {
            // The parent is cast to ViewGroup because removeView exists only there.
            if (it.parent != null) (it.parent as ViewGroup).removeView(it)
        }
        guideView = null
    }
}
