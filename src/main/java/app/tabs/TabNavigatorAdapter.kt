/*
 * Supplies icon-and-text tab titles from a TabBuilder to a magicindicator navigator, and never
 * shows an indicator line. Each title inflates item_navigator_img_tab and passes its text and icon
 * views to a TitleScaleListener. That listener colours and scales the two views as the tab is
 * entered, left, selected or deselected, using the builder's values at the time of each call. The
 * item count always matches builder.items.
 */
package app.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.widget.IndexClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabNavigatorAdapter(val builder: TabBuilder): CommonNavigatorAdapter() {
    override fun getCount() = builder.items.size

    override fun getIndicator(context: Context): IPagerIndicator? = null

    @SuppressLint("InflateParams")
    override fun getTitleView(index: Int, context: Context): IPagerTitleView {

        val titleView = CommonPagerTitleView(context)
        // An index outside items gets an empty title view instead of an exception.
        val item = builder.items.getOrNull(index) ?: return titleView

        // Inflated with no parent; setContentView below attaches it to the title view.
        val custom = LayoutInflater.from(context).inflate(R.layout.item_navigator_img_tab, null)
        val iconView = custom.findViewById<ImageView>(R.id.iconView)
        val textView = custom.findViewById<TextView>(R.id.textView)
        textView.text = item.title
        textView.textSize = builder.textSize

        titleView.setContentView(custom)
        titleView.setOnPagerTitleChangeListener(TitleScaleListener(textView, this, iconView, item))
        // Click handling is passed to IndexClickListener along with this tab's index.
        titleView.setOnClickListener(IndexClickListener(index, 1, this))
        return titleView
    }

    /**
     * The cast holds for any index, since getTitleView always returns a CommonPagerTitleView. For an
     * out-of-range index the lookup finds no textView, hence the ?.
     */
    fun setSelectedTextColor(activity: StoreActivity, color: Int, extra: Int) {
        val titleView = getTitleView(extra, activity) as CommonPagerTitleView
        val textView = titleView.findViewById<TextView>(R.id.textView)
        textView?.setTextColor(color)
        // Later onSelected calls read this value, so tabs selected after this call show the new
        // colour.
        builder.selectedColor = color
    }
}
