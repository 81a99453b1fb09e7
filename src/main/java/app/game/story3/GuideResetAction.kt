/*
 * Callback that dismisses whichever guide GuideManager is currently showing.
 */
package app.game.story3

import app.guide2.GuideManager

object GuideResetAction : () -> Unit {
    override fun invoke() {
        GuideManager.dismissCurrent()
    }
}
