package tablayout

import androidx.annotation.Px
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.listeners2.PagerDelegate
import com.angcyo.tablayout.DslTabLayout
import kotlin.math.abs

/**
 * 这个类目的是相互绑定tablayout 与 ViewPager2
 */
class ViewPagerTabSync(
    val viewPager: ViewPager2,
    val tabLayout: DslTabLayout?, /*从0->1, 1->0 切换页面时的动画*/
    val smoothScroll: Boolean? = null
) : OnPageChangeCallback(), PagerDelegate {

    /**
     * Registering in init means constructing an instance is enough to bind both ways, which is why
     * bind() can discard the instance.
     */
    init {
        viewPager.registerOnPageChangeCallback(this)
        tabLayout?.setupViewPager(this)
    }

    override fun selectPage(fromIndex: Int, toIndex: Int, reselect: Boolean) {
        // The pager is moved only when reselect is true.
        if (reselect) {
            // With smoothScroll null, only neighbouring pages animate. For example, 0->1 scrolls
            // smoothly but 0->3 jumps.
            val smooth = smoothScroll ?: (abs(toIndex - fromIndex) <= 1)
            viewPager.setCurrentItem(toIndex, smooth)
        }
    }

    override fun currentPage(): Int = viewPager.currentItem

    override fun onPageScrollStateChanged(state: Int) {
        tabLayout?.let {
            it.N = state
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                it.a()
                it.dslSelector.h()
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        @Px positionOffsetPixels: Int
    ) {
        tabLayout?.l(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        tabLayout?.n(position, true, false)
    }

    companion object {

        fun bind(pager: ViewPager2, tabLayout: DslTabLayout?) {
            ViewPagerTabSync(pager, tabLayout)
        }
    }
}
