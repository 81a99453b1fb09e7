/*
 * Builds the tab titles and underline indicator for a magicindicator CommonNavigator from one
 * IndicatorConfig. The navigator asks for getCount, then for one title view per index and one
 * indicator, and each of these reads its values from config at the time it is built. Each title
 * gets a TabSwitchAction that moves the ViewPager held weakly in config to that title's index.
 * When showBadge is set, the title is wrapped in a BadgePagerTitleView before it is returned.
 */
package app.tabs

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.indicator.HXLinePagerIndicator
import com.zenmelin.oao.widget.indicator.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

open class HxNavigatorAdapter(val config: IndicatorConfig) : CommonNavigatorAdapter() {

    /**
     * Starts from IndicatorConfig's defaults for the given pager and titles and changes only
     * showBadge.
     */
    constructor(pager: ViewPager, title: MutableList<String>, showBadge: Boolean) : this(IndicatorConfig(pager, title).apply {
            this.showBadge = showBadge
        }
    )

    /**
     * Final, so subclasses keep exactly one tab per title.
     */
    final override fun getCount() = config.titles.size

    override fun getIndicator(context: Context): IPagerIndicator? {
        // With showIndicator off, no indicator is returned.
        if (!config.showIndicator) return null
        val indicator = HXLinePagerIndicator(context, config.lineColors)
        // A lineWidth of zero or below picks mode 1 with a fixed 20dp line. A positive lineWidth
        // picks mode 2 with that width in dp, no inset, and accelerate and decelerate
        // interpolators for the line's start and end.
        if (config.lineWidth <= 0) {
            indicator.mode = 1
            indicator.lineWidth = UIUtil.dip2px(context, 20.0)
        } else {
            indicator.mode = 2
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.lineWidth = UIUtil.dip2px(context, config.lineWidth.toDouble())
            indicator.lineInsert = 0f
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
        }
        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        val lineHeight = config.lineHeight
        // The default of -1, or any negative lineHeight, falls back to 2dp. Zero or more is
        // converted from dp.
        val lineHeightDp = if (lineHeight < 0) {
            dpToPxFloat(2f)
        } else {
            dpToPx(lineHeight).toFloat()
        }
        indicator.lineHeight = lineHeightDp
        return indicator
    }

    override fun getTitleView(index: Int, context: Context): IPagerTitleView {
        val titleView = ScaleTransitionPagerTitleView(context, config.minScale, config.lineCount, config.textSize, config.boldSelected)
        titleView.text = config.titles[index]
        titleView.textSize = config.textSize
        // Only index 0 starts in the bold typeface, and only when boldSelected is set. The title
        // view also receives boldSelected through its constructor.
        if (index == 0 && config.boldSelected) {
            titleView.typeface = Typeface.DEFAULT_BOLD
        }
        titleView.normalColor = config.normalColor
        titleView.selectedColor = config.selectedColor
        titleView.setDelayClickListener(TabSwitchAction(this, index))
        // The padding applies only to the left and right edges, in dp. With the default of 14,
        // each side gets 14dp.
        titleView.setPadding(UIUtil.dip2px(context, config.padding.toDouble()), 0, UIUtil.dip2px(context, config.padding.toDouble()), 0)
        return if (config.showBadge) {
            val badgePagerTitleView = BadgePagerTitleView(context)
            badgePagerTitleView.setInnerPagerTitleView(titleView)
            // The badge sits at the right edge of the title's content, shifted 2dp back toward the
            // text, and level with the content's top.
            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 2.0)))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
            badgePagerTitleView.isAutoCancelBadge = true
            badgePagerTitleView
        } else {
            titleView
        }
    }
}
