package app.tabs

import android.widget.ImageView
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleScaleListener(private val titleView: TextView, private val adapter: TabNavigatorAdapter, private val iconView: ImageView,
    private val item: TabItem
): CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onEnter(enterPercent: Float) {
        with(adapter.builder) {
            // Goes from iconScale toward 1 as enterPercent rises. With titleScale 0.8 and percent
            // 0.5: 0.8 + 0.2 * 0.5 = 0.9.
            iconView.scaleX = iconScale + (1.0f - iconScale) * enterPercent
            iconView.scaleY = iconScale + (1.0f - iconScale) * enterPercent
            titleView.scaleX = titleScale + (1.0f - titleScale) * enterPercent
            titleView.scaleY = titleScale + (1.0f - titleScale) * enterPercent
        }
    }


    override fun onLeave(leavePercent: Float) {
        with(adapter.builder) {
            // Goes from 1 toward iconScale as leavePercent rises. With scale 0.8 and percent 0.5:
            // 1 - 0.2 * 0.5 = 0.9.
            iconView.scaleX = 1.0f + (iconScale - 1.0f) * leavePercent
            iconView.scaleY = 1.0f + (iconScale - 1.0f) * leavePercent
            titleView.scaleX = 1.0f + (titleScale - 1.0f) * leavePercent
            titleView.scaleY = 1.0f + (titleScale - 1.0f) * leavePercent
        }
    }

    /**
     * Reads selectedColor from the builder on each call, so color changes made later still apply.
     * Multiplying by 1 reduces the scale to iconScale and titleScale.
     */
    override fun onSelected() {
        with(adapter.builder) {
            titleView.setTextColor(selectedColor)
            iconView.setImageResource(item.selectedIcon)
            iconView.scaleX = 1.0f + (iconScale - 1.0f) * 1f
            iconView.scaleY = 1.0f + (iconScale - 1.0f) * 1f
            titleView.scaleX = 1.0f + (titleScale - 1.0f) * 1f
            titleView.scaleY = 1.0f + (titleScale - 1.0f) * 1f
        }
    }

    /**
     * Multiplying by 1 reduces the scale to exactly 1.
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
