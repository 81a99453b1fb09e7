/*
 * Holds the items, colours and scales that TabNavigatorAdapter and TitleScaleListener read. A
 * scale of 1 means the selected tab is not enlarged.
 */
package app.tabs

import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

class TabBuilder {

    companion object

    var pager: WeakReference<ViewPager>? = null
    var items = mutableListOf<TabItem>()
    var selectedColor = Color.GREEN
    var normalColor = Color.WHITE
    var textSize = 12f

    var titleScale = 1f
    /**
     * This is a val fixed at 1, so icons keep their normal size in every TitleScaleListener
     * callback.
     */
    val iconScale = 1f
}
