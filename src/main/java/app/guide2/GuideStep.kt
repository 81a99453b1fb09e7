/*
 * Shows a two-stage guide as a DialogView. show inflates the first layout into guideView and lays
 * it over parent. A click on that layout removes it and, when a target view is given, inflates the
 * second layout and posts a GuideRunnable to the target. dismiss removes both guide views if
 * present, and isShowing is true while either of them has a parent.
 */
package app.guide2

import com.zenmelin.oao.ktx.dpToPx
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.guide.GuideView
import com.zenmelin.oao.util.setDelayClickListener
import dialog.DialogTask
import dialog.DialogView

class GuideStep(
                  val parent: ViewGroup,
                  val targetView: View?,
                  val onDismissCallback: (() -> Unit)? = null
) : DialogView {

    /**
     * Both views take parent's width and height at construction, so parent must already be laid
     * out for them to get a real size.
     */
    val guideView = GuideView(parent.context, parent.width, parent.height)
    val guideView1 = GuideView(parent.context, parent.width, parent.height)

    override fun show(task: DialogTask) {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.guide_integral_game_01, null)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        guideView.addView(layoutView, params)
        guideView.layoutSteps()

        // The view is added only when it is not already a child, so it is never attached twice.
        if (parent.indexOfChild(guideView) == -1) {
            parent.addView(guideView, params)
        }

        layoutView.setDelayClickListener {
            if (parent.indexOfChild(guideView) != -1) {
                parent.removeView(guideView)
            }

            targetView?.also { anchorView ->
                val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.guide_integral_game_02, null) as ViewGroup
                val actionView = layoutView.findViewById<View>(R.id.actionView)
                val params1 = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                val guideTarget = GuideTarget(
                    anchorView,
                    layoutView,
                    GuideOrientation.VERTICAL
                ).also {
                    // The offsets are converted from dp to pixels, so the shift stays the same
                    // physical size on every screen density.
                    it.offsetX = -dpToPx(370)
                    it.offsetY = dpToPx(134)
                }
                // Posting to the anchor's message queue defers GuideRunnable until the current UI
                // work is done, when the anchor's position is settled.
                anchorView.post(
                    GuideRunnable(
                        this@GuideStep,
                        guideTarget,
                        parent,
                        params1,
                        actionView,
                        onDismissCallback,
                        1
                    )
                )
            }
        }
    }

    override fun dismiss() {
        parent.run {
            if (indexOfChild(guideView) != -1) {
                removeView(guideView)
            }

            if (indexOfChild(guideView1) != -1) {
                removeView(guideView1)
            }
        }
    }

    override fun isShowing() = guideView.parent != null || guideView1.parent != null

    /**
     * The given action is not stored. Dismissal is reported only through onDismissCallback, which
     * is passed on to GuideRunnable.
     */
    override fun setOnUiDismissAction(action: (DialogView) -> Unit) {
    }
}
