/*
 * Presents a swipeable guide whose pages depend on three flags passed at construction, with a row
 * of circles that tracks the current page. onViewCreated looks up the pager and the indicator.
 * initData then builds the page list, attaches GameGuidePagerAdapter and creates a circle
 * navigator sized to that list. Each page is a title, an image resource and a description, shown
 * in one inflated item view.
 */
package app.island.dialog

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.indicator.DummyCircleNavigator
import app.ui2.BaseDialog
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

class GameGuideDialog(
    context: Context,
    private val showReadyTip: Boolean,
    private val showDealTips: Boolean,
    private val showVoteTip: Boolean,
) : BaseDialog(context) {

    private var pager: ViewPager? = null
    private var indicator: MagicIndicator? = null

    override fun isFullscreen(): Boolean =
        false

    override fun getLayoutId(): Int =
        R.layout.dialog_island_game_guide

    override fun onViewCreated(contentView: android.view.View) {
        pager = findViewById(R.id.viewPager) as ViewPager?
        indicator = findViewById(R.id.indicatorLayout) as MagicIndicator?
    }

    /**
     * Pages are added in a fixed order and the toolbox page is added unconditionally, so the guide
     * has between one and five pages. With only showReadyTip and showVoteTip set, it has three
     * pages.
     */
    override fun initData() {
        val items = mutableListOf<Triple<CharSequence, Int, CharSequence>>()
        if (showReadyTip) {
            items.add(Triple("共同准备", R.drawable.island_bg_01, "全员准备即可开始游戏"))
        }
        if (showDealTips) {
            items.add(Triple("发牌功能", R.drawable.island_bg_02, "房主快速发牌"))
            items.add(Triple("查看身份", R.drawable.island_bg_03, "玩家身份卡片信息统一展示"))
        }
        if (showVoteTip) {
            items.add(Triple("投票功能", R.drawable.island_bg_04, "房主可发起投票，系统自动统计结果"))
        }
        items.add(Triple("工具箱", R.drawable.island_bg_05, "搭配功能，房主主持更方便"))

        pager?.adapter = GameGuidePagerAdapter(items)

        // The circle count comes from the same list the adapter was given, so the dots match the
        // page count. ViewPagerHelper.bind forwards the pager's scroll and selection events to the
        // indicator.
        val length = items.size
        ViewPagerHelper.bind(indicator, pager)
        val navigator = DummyCircleNavigator(context).apply {
            setUnselectedColor(0xff2d2d2d.toInt())
            circleCount = length
            setCircleColor(0xff3aa55c.toInt())
            // The 3.5 dp radius is converted to a float pixel value and then truncated, because
            // setRadius is given a whole number of pixels.
            setRadius(dpToPxFloat(3.5f).toInt())
            circleSpacing = dpToPx(9)
        }
        indicator?.navigator = navigator
    }

    /**
     * Each page's view serves as its own key object: instantiateItem adds the inflated view to the
     * container and returns it, isViewFromObject compares by equality, and destroyItem removes
     * that same view.
     */
    class GameGuidePagerAdapter(
        private val items: List<Triple<CharSequence, Int, CharSequence>>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun isViewFromObject(view: android.view.View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val (title, image, desc) = items[position]
            val contentView = LayoutInflater.from(container.context).inflate(
                R.layout.item_island_game_guide,
                container,
                false
            )
            contentView.findViewById<TextView>(R.id.text01).text = title
            contentView.findViewById<ImageView>(R.id.image01).setImageResource(image)
            contentView.findViewById<TextView>(R.id.text02).text = desc
            container.addView(contentView)
            return contentView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as android.view.View)
        }
    }
}
