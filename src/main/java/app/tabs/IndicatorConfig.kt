/*
 * Holds the titles, colours, sizes and indicator options that HxNavigatorAdapter reads, plus a
 * weak link to the ViewPager that tab clicks move.
 */
package app.tabs

import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

class IndicatorConfig constructor(
    pager: ViewPager?,
    var titles: List<String>
) {
    /**
     * This is null when no pager is given. Click actions must also allow for get() returning null
     * once the pager has been collected.
     */
    val pagerRef = run {
        val pager = pager ?: return@run null
        WeakReference<ViewPager>(pager)
    }

    var showBadge = false

    var normalColor = Color.WHITE
    var selectedColor = -11021189
    var textSize = 20f

    var minScale = 0.8f
    var boldSelected = true
    var lineColors = intArrayOf(-13265837, -13265837)
    var lineWidth = -1
    var lineHeight = -1
    var showIndicator = true
    var padding = 14
    var lineCount = 1
}
