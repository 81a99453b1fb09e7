/*
 * Describes one guide anchor: the view to point at, the layout to show, and its orientation. It
 * also holds width and height ratios fixed at 1f, pixel offsets, and an armed flag that starts
 * false.
 */
package app.guide2

import android.view.View
import android.view.ViewGroup

/**
 * 作用：引导任务模型<br/>
 */
class GuideTarget(
    val targetView: View,
    val parentView: ViewGroup?,
    val gravity: GuideOrientation
) {
    val widthRatio = 1f
    val heightRatio = 1f
    var offsetX = 0
    var offsetY = 0
    var armed = false
}
