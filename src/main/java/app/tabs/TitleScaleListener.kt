/*
 * Animates one icon-and-text tab of TabNavigatorAdapter as the pager moves between tabs. onEnter
 * and onLeave change the scale in a straight line between 1 and the builder's iconScale and
 * titleScale. onSelected and onDeselected set the end values and also apply the selected or normal
 * colour and icon. Builder values are read on each call, so a changed selectedColor or titleScale
 * takes effect from the next callback.
 */
package app.tabs

import android.widget.ImageView
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleScaleListener(private val titleView: TextView, private val adapter: TabNavigatorAdapter, private val iconView: ImageView,
    private val item: TabItem
): CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onEnter(enterPercent: Float) {
        with(adapter.builder) {
            // Goes from 1 toward iconScale and titleScale as enterPercent rises, ending where
            // onSelected sets it. With titleScale 1.3 and percent 0.5: 1 + 0.3 * 0.5 = 1.15.
            iconView.scaleX = 1.0f + (iconScale - 1.0f) * enterPercent
            iconView.scaleY = 1.0f + (iconScale - 1.0f) * enterPercent
            titleView.scaleX = 1.0f + (titleScale - 1.0f) * enterPercent
            titleView.scaleY = 1.0f + (titleScale - 1.0f) * enterPercent
        }
    }


    override fun onLeave(leavePercent: Float) {
        with(adapter.builder) {
            // Goes from iconScale and titleScale toward 1 as leavePercent rises, ending where
            // onDeselected sets it. With scale 1.3 and percent 0.5: 1.3 - 0.3 * 0.5 = 1.15.
            iconView.scaleX = iconScale + (1.0f - iconScale) * leavePercent
            iconView.scaleY = iconScale + (1.0f - iconScale) * leavePercent
            titleView.scaleX = titleScale + (1.0f - titleScale) * leavePercent
            titleView.scaleY = titleScale + (1.0f - titleScale) * leavePercent
        }
    }

    /**
     * This matches onEnter at a percent of 1 and ends at exactly titleScale. With titleScale 1.3:
     * 1 + 0.3 * 1 = 1.3.
     */
    override fun onSelected() {
        with(adapter.builder) {
            titleView.setTextColor(selectedColor)
            // The selected icon resource replaces the normal one here; onDeselected swaps it back.
            iconView.setImageResource(item.selectedIcon)
            iconView.scaleX = 1.0f + (iconScale - 1.0f) * 1f
            iconView.scaleY = 1.0f + (iconScale - 1.0f) * 1f
            titleView.scaleX = 1.0f + (titleScale - 1.0f) * 1f
            titleView.scaleY = 1.0f + (titleScale - 1.0f) * 1f
        }
    }

    /**
     * This matches onLeave at a percent of 1, so the scale returns to exactly 1 whatever
     * titleScale is. With 1.3: 1.3 + (1 - 1.3) * 1 = 1.
     */
    override fun onDeselected() {
        with(adapter.builder) {
            titleView.setTextColor(normalColor)
            iconView.setImageResource(item.normalIcon)
            iconView.scaleX = iconScale + (1.0f - iconScale) * 1f
            iconView.scaleY = iconScale + (1.0f - iconScale) * 1f
            titleView.scaleX = titleScale + (1.0f - titleScale) * 1f
            titleView.scaleY = titleScale + (1.0f - titleScale) * 1f
        }
    }
}
