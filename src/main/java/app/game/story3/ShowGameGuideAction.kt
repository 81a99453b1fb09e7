/*
 * Shows a guide overlay over parent and reports guide step 3, but only while a game is running.
 * Otherwise it only closes the current guide.
 */
package app.game.story3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.guide.GameGuideHolder
import app.guide.OaoGameGuide
import app.guide2.GuideManager
import app.guide2.GuideOverlayHelper
import app.guide2.RunCallbackOnPress
import app.story.RoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener

class ShowGameGuideAction(
    private val parent: ViewGroup,
) : () -> Unit {

    override fun invoke() {
        if (!RoomManager.isGaming) {
            // Outside a game, the current guide is closed and no step is reported.
            GuideManager.dismissCurrent()
            return
        }
        GameGuideHolder.getInstance()
        OaoGameGuide.reportGuideStep(3)
        // The old overlay is detached before the new helper replaces it as GuideManager.current,
        // so only one overlay stays attached.
        GuideManager.current?.detach()
        val context = parent.context
        val layout = LayoutInflater.from(context).inflate(R.layout.guide_avalon_game_03, null)
        layout.findViewById<View>(R.id.btn_next)
        // The whole guide layout dismisses the guide on click
        layout.setDelayClickListener(RunCallbackOnPress(GuideResetAction))
        val helper = GuideOverlayHelper()
        helper.attach(parent)
        helper.guideView?.addView(layout)
        // The helper is registered as current so that a tap on the layout, which runs
        // GuideResetAction, dismisses this overlay.
        GuideManager.current = helper
        helper.guideView?.layoutSteps()
        helper.guideView?.setVisibility(View.VISIBLE)
    }
}
